package luaj.lib.jse;

import luaj.ByteBuilder;
import luaj.CallInfo;
import luaj.LuaValue;

public class LuaTypeHelper {
    public static int check() { return 1; }
    public static String keyCc() { return "keyCc"; }
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
    public static int state() { return 1; }
    /**
     * Reads the level field directly, so a null e throws NullPointerException.
     */
    public static int getLevel(CallInfo e) { return e.level; }
    /**
     * checktable throws for a value that is not a table, rather than giving 0.
     */
    public static int tableLength(LuaValue v) { return v.checktable().length(); }
    public static ByteBuilder write(ByteBuilder bb, byte[] bytes, int offset, int length) { return bb.appendBytes(bytes, offset, length); }

    public static String decodeTable(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
