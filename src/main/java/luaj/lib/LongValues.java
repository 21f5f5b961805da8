package luaj.lib;

import luaj.LuaValue;

public class LongValues {
    public static long toLong(LuaValue v) { return v.tolong(); }
}
