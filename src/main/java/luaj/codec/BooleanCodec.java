package luaj.codec;

import luaj.LuaValue;
import luaj.CallInfo;
import luaj.lib.jse.CoerceJavaToLua;

public class BooleanCodec {
    public static int gate() { return -1; }
    public static int flags() { return -1; }
    public static String offset() { return "offset"; }
    /**
     * Lua truthiness: only nil and false give false.
     */
    public static boolean encode(LuaValue v) { return v.toboolean(); }
    public static StackTraceElement[] getStackTrace(CallInfo e) { return e.getStackTrace(); }
    public static boolean isTrue(LuaValue v) { return v.toboolean(); }
    public static boolean of(LuaValue v) { return v.toboolean(); }
    public static boolean read(LuaValue v) { return v.toboolean(); }
    /**
     * Wraps a Java object as a Lua value through CoerceJavaToLua.
     */
    public static LuaValue convert(Object o) { return CoerceJavaToLua.coerce(o); }

    /**
     * Formats the three ints as text, so 4, 0, 9 gives "<4,0,9>".
     */
    public static String fillBytes(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
