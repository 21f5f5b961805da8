package android.app;

import luaj.LuaUserData;
import luaj.LuaValue;

public class AppClassLookup {
    public static int state() { return -1; }
    public static String pathKey() { return "pathKey"; }
    public static String modeKey() { return "modeKey"; }
    public static Class forName(String name) throws ClassNotFoundException { return Class.forName(name); }
    /**
     * Returns def unless v is LuaUserData holding an instance of c; c must be non-null.
     */
    public static Object userdataOf(LuaValue v, Class c, Object def) { return v instanceof LuaUserData && c.isInstance(((LuaUserData) v).userdata()) ? ((LuaUserData) v).userdata() : def; }
}
