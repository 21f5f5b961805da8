package luaj.lib;

import luaj.LuaValue;

public class LongReader {
    public static long toLong(LuaValue v) { return v.tolong(); }
}
