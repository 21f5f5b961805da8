package android.ext;

import luaj.LuaValue;

public class _u6dfu6e5u6e3u6dfu6e3 {
    public static int _ۢۡۥۢ() { return -1; }
    public static String _۟۠ۡۢۢ() { return "_۟۠ۡۢۢ"; }
    public static int _۟ۤۥۨۥ(LuaValue v) { return v.type(); }
}
