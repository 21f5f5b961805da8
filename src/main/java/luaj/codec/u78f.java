package luaj.codec;

import luaj.LuaValue;

public class u78f {
    public static String _̞() { return "_̞"; }
    public static boolean _̍(LuaValue v) { return v.toboolean(); }
}
