package android.fix;

import luaj.LuaValue;

public class TypeChecks {
    public static String key() { return "key"; }
    public static int state() { return -1; }
    public static String tag() { return "tag"; }
    /**
     * True for Lua numbers, as isnumber reports.
     */
    public static boolean isNumber(LuaValue v) { return v.isnumber(); }
}
