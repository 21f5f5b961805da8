package luaj.lib;

import luaj.LuaValue;

public class LuaLibCodec {
    public static long toLong(LuaValue v) { return v.tolong(); }
}
