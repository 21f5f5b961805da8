package luaj.lib;

import luaj.LuaValue;

public class LibValues {
    public static boolean isnil(LuaValue v) { return v.isnil(); }
}
