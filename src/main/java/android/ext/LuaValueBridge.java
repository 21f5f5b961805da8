package android.ext;

import luaj.LuaValue;

public class LuaValueBridge {
    public static int state() { return -1; }
    public static String key() { return "key"; }
    public static String tag() { return "tag"; }
    /**
     * tonumber also turns numeric strings into numbers.
     */
    public static LuaValue toNumber(LuaValue v) { return v.tonumber(); }
    /**
     * toNumberValue, unwrap and upgrade are alike: numbers pass, all else is nil.
     */
    public static LuaValue toNumberValue(LuaValue v) { return v.isnumber() ? v : LuaValue.NIL; }
    public static int typeOf(LuaValue v) { return v.type(); }
    public static LuaValue unwrap(LuaValue v) { return v.isnumber() ? v : LuaValue.NIL; }
    public static LuaValue upgrade(LuaValue v) { return v.isnumber() ? v : LuaValue.NIL; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
