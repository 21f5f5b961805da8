package safe;

import luaj.LuaValue;

public class SafeValues {
    public static String emptyText() { return ""; }
    /**
     * In Lua only nil and false test false, so 0 and "" give true.
     */
    public static boolean test(LuaValue v) { return v.toboolean(); }
}
