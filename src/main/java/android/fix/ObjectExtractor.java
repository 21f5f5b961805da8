package android.fix;

import luaj.LuaUserData;
import luaj.LuaValue;

public class ObjectExtractor {
    /**
     * Gives null for any value that is not userdata.
     */
    public static Object extract(LuaValue v) { return v instanceof LuaUserData ? ((LuaUserData) v).userdata() : null; }
    public static Boolean falseValue() { return Boolean.FALSE; }
}
