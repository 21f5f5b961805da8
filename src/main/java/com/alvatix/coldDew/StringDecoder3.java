package com.alvatix.coldDew;

import luaj.CallInfo;

public class StringDecoder3 {
    public static int check() { return 1; }
    public static String lengthKey() { return "lengthKey"; }
    public static String seed() { return "seed"; }
    public static String tag() { return "tag"; }
    public static int gateDecoder3() { return 1; }
    public static String closeMessageKey() { return "closeMessageKey"; }
    public static String key() { return "key"; }
    public static String offsetKey() { return "offsetKey"; }
    public static String trailerKey() { return "trailerKey"; }
    public static String keyValue() { return "keyValue"; }
    /**
     * Gives the call's sourceName field.
     */
    public static String getSourceName(CallInfo info) { return info.sourceName; }
    /**
     * Always returns 0.
     */
    public static int value() { return 0; }
    /**
     * These six methods give the buffer's current text.
     */
    public static String asString(StringBuffer sb) { return sb.toString(); }
    public static String bufferToString(StringBuffer sb) { return sb.toString(); }
    public static String build(StringBuffer sb) { return sb.toString(); }
    public static String finish(StringBuffer sb) { return sb.toString(); }
    public static String text(StringBuffer sb) { return sb.toString(); }
    public static String toText(StringBuffer sb) { return sb.toString(); }
}
