package luaj.lib;

import luaj.LuaValue;

public class LuaValueWrapper {
    /**
     * Returns v itself.
     */
    public static LuaValue wrap(LuaValue v) { return v; }
}
