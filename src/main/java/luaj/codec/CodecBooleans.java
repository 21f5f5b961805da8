package luaj.codec;

import luaj.LuaValue;

public class CodecBooleans {
    public static String key() { return "key"; }
    /**
     * Lua truthiness of v; a null v throws NullPointerException.
     */
    public static boolean toboolean(LuaValue v) { return v.toboolean(); }
}
