package android.fix;

import luaj.LuaUserData;
import luaj.LuaValue;

public class FixValues {
    public static int state() { return -1; }
    public static String key() { return "key"; }
    public static String tailKey() { return "tailKey"; }
    /**
     * Gives null for any value that is not userdata.
     */
    public static Object userdataOf(LuaValue v) { return v instanceof LuaUserData ? ((LuaUserData) v).userdata() : null; }
    public static boolean isInteger(LuaValue v) { return v.isinttype(); }
    /**
     * Always returns the boxed FALSE.
     */
    public static Boolean falseValue() { return Boolean.FALSE; }
}
