package android.app;

import luaj.LuaUserData;
import luaj.LuaValue;

public class _u6dfu6e2u6e3u6e3 {
    public static int _۟۠۠ۡۨ() { return -1; }
    public static String _۟۟ۤۦۦ() { return "_۟۟ۤۦۦ"; }
    public static String _ۣ۟۠ۨۥ() { return "_ۣ۟۠ۨۥ"; }
    public static Class _۟ۤۧۨ۠(String name) throws ClassNotFoundException { return Class.forName(name); }
    public static Object ۥۧۨۦ(LuaValue v, Class c, Object def) { return v instanceof LuaUserData && c.isInstance(((LuaUserData) v).userdata()) ? ((LuaUserData) v).userdata() : def; }
}
