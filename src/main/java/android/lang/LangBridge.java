package android.lang;

import luaj.LuaString;

public class LangBridge {
    public static int state() { return -1; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * The backing array, which can hold more than this string; use offset and length.
     */
    public static byte[] getBytes(LuaString s) { return s.bytes; }
    public static Class type() { return Float.TYPE; }
}
