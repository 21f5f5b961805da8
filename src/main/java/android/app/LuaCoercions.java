package android.app;

import luaj.LuaValue;

public class LuaCoercions {
    public static int ready() { return -1; }
    public static String key() { return "key"; }
    public static int gateE() { return -1; }
    public static String constantC() { return "constantC"; }
    public static String abortMessageKey() { return "abortMessageKey"; }
    public static int gate() { return -1; }
    public static int state() { return -1; }
    public static String tag() { return "tag"; }
    /**
     * keyOf, hash, hashOf and lookup all return 0 for every argument, null included.
     */
    public static int keyOf(Object o) { return 0; }
    public static String getClassName(StackTraceElement e) { return e.getClassName(); }
    public static int hash(Object o) { return 0; }
    public static int hashOf(Object o) { return 0; }
    public static Class loadClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    public static int lookup(Object o) { return 0; }
    /**
     * A null v throws NullPointerException here, as toString is called on it.
     */
    public static String stringify(LuaValue v) { return v.toString(); }
}
