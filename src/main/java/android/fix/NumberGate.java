package android.fix;

import luaj.LuaValue;

public class NumberGate {
    public static String key() { return "key"; }
    /**
     * True only for Lua values of integer type.
     */
    public static boolean isInt(LuaValue v) { return v.isinttype(); }
}
