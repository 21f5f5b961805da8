package android.ext;

import luaj.LuaValue;

public class CoercerTypes {
    public static int state() { return -1; }
    public static String key() { return "key"; }
    /**
     * Lua's type code of the value; state and key are fixed.
     */
    public static int typeOf(LuaValue v) { return v.type(); }
}
