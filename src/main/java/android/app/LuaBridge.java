package android.app;

import luaj.LuaString;
import luaj.tools;

public class LuaBridge {
    public static String callerName() { return "callerName"; }
    public static String limit() { return "limit"; }
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
    public static int check() { return 1; }
    /**
     * All conversion is left to tools.hex2bin_3; this method checks nothing itself.
     */
    public static byte[] convert(LuaString s) { return tools.hex2bin_3(s); }
}
