package lasm;

import luaj.LuaValue;

public class LasmValues {
    public static int valueState() { return -1; }
    public static int checkState() { return -1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static boolean test(LuaValue v) { return v.toboolean(); }
}
