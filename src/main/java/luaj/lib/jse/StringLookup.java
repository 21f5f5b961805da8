package luaj.lib.jse;

import luaj.LuaString;
import luaj.LuaValue;

public class StringLookup {
    public static String key() { return "key"; }
    public static String keyDd() { return "keyDd"; }
    public static int state() { return -1; }
    public static String index() { return "index"; }
    public static int lookup() { return 0; }
    /**
     * checkstring throws for values that are neither strings nor numbers.
     */
    public static LuaString toLuaString(LuaValue v) { return v.checkstring(); }
    /**
     * Text after the last dot, or the whole name when there is none, since lastIndexOf gives -1:
     * "java.lang.String" gives "String".
     */
    public static String lookup(String className) { return className.substring(className.lastIndexOf('.') + 1); }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
