package luaj.lib;

import luaj.LuaLong;
import luaj.LuaValue;

public class LuaIntegerFactory {
    public static LuaLong valueOfInt(int i) { return LuaValue.valueOf(i); }
}
