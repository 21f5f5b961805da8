package luaj.lib;

import luaj.LuaValue;

public class LuaBooleanValues {
    public static LuaValue trueValue() { return LuaValue.TRUE; }
}
