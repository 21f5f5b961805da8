package com.alvatix.coldDew;

import luaj.LuaValue;
import java.util.Hashtable;
import java.lang.ref.WeakReference;
import luaj.ByteBuilder;
import luaj.LuaString;

public class FeatureGateU {
    public static int uLevel() { return -1; }
    public static String anchor() { return "anchor"; }
    public static String key() { return "key"; }
    public static String tag() { return "tag"; }

    /**
     * mix always returns 0, for any object.
     */
    public static int mix(Object o) { return 0; }
    public static StringBuilder append(StringBuilder sb, String s) { return sb.append(s); }
    public static StringBuilder appendString(StringBuilder sb, String s) { return sb.append(s); }
    public static LuaValue falseValue() { return LuaValue.FALSE; }
    /**
     * A Hashtable throws on a null key.
     */
    public static Object get(Hashtable table, Object key) { return table.get(key); }
    /**
     * Always returns 0, even for distinct objects.
     */
    public static int hashOf(Object o) { return 0; }
    /**
     * Null once the referent has been collected.
     */
    public static Object referent(WeakReference ref) { return ref.get(); }
    public static LuaString toLuaString(ByteBuilder b) { return b.toLuaString(); }
}
