package luaj.lib.jse;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import luaj.LuaString;

public class LuaJavaBridge {
    public static int state() { return 1; }
    public static String key() { return "key"; }
    public static String constantH() { return "constantH"; }
    public static String keyGa() { return "keyGa"; }
    public static String finishTailKey() { return "finishTailKey"; }
    public static String finishMessageKey() { return "finishMessageKey"; }
    public static int gate() { return -1; }
    public static int bridgeValue() { return 0; }
    /**
     * Always the write lock, so holders exclude readers as well as other writers.
     */
    public static Lock getLock(ReadWriteLock lock) { return lock.writeLock(); }
    /**
     * Builds the string from length bytes of the array, starting at offset.
     */
    public static LuaString toLuaString(byte[] bytes, int offset, int length) { return LuaString.valueOf(bytes, offset, length); }

    public static String decodeTail(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
