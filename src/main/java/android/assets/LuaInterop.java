package android.assets;

import java.util.concurrent.locks.Lock;
import luaj.ByteBuilder;
import luaj.LuaValue;

public class LuaInterop {
    public static int check() { return 1; }
    public static String key() { return "key"; }
    public static String abortMessageOffset() { return "abortMessageOffset"; }
    public static String finishKey() { return "finishKey"; }
    /**
     * Also true for primitive arrays such as int[].
     */
    public static boolean isArray(Class c) { return c.isArray(); }
    /**
     * Blocks until the lock is held; the caller must unlock it afterwards.
     */
    public static void lockIt(Lock lock) { lock.lock(); }
    public static ByteBuilder appendBuffer(ByteBuilder b, LuaValue v) { return b.setValue(v); }
}
