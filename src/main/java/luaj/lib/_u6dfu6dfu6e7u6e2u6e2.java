package luaj.lib;

import luaj.LuaValue;

public class _u6dfu6dfu6e7u6e2u6e2 {
    public static boolean _۟ۦۨۤۥ(LuaValue v) { return v.isnil(); }
}
