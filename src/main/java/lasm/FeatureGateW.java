package lasm;

import luaj.LuaString;

public class FeatureGateW {
    public static int wLevel() { return 1; }
    public static int state() { return 1; }
    public static String key() { return "key"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int byteLength(LuaString s) { return s.byteCount(); }
    public static int lengthOf(LuaString s) { return s.byteCount(); }
}
