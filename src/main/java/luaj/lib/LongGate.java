package luaj.lib;

import luaj.LuaValue;

public class LongGate {
    public static long longOf(LuaValue v) { return v.tolong(); }
}
