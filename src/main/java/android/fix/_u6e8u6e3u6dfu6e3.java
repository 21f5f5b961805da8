package android.fix;

import luaj.LuaUserData;
import luaj.LuaValue;

public class _u6e8u6e3u6dfu6e3 {
    public static int _ۤۢ۟۠() { return -1; }
    public static String _۠ۦۡۢ() { return "_۠ۦۡۢ"; }
    public static String _۟ۦۨۧۥ() { return "_۟ۦۨۧۥ"; }
    public static Object _۟۟۟ۥ۠(LuaValue v) { return v instanceof LuaUserData ? ((LuaUserData) v).userdata() : null; }
    public static boolean _۟۟ۦۧۦ(LuaValue v) { return v.isinttype(); }
    public static Boolean _ۣ۟۟ۡۦ() { return Boolean.FALSE; }
}
