package android.ext;

import luaj.LuaValue;

public class _u6e2u6dfu6dfu6e7 {
    public static int _۠ۡۥ۟(LuaValue v) { return v.toint(); }
    public static double ۦۣۡۤ() { return Math.random(); }
}
