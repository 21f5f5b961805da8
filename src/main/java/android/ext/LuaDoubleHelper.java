package android.ext;

import luaj.LuaValue;

public class LuaDoubleHelper {
    /**
     * Ignores data and formats only the ints, e.g. "<1,2,3>".
     */
    public static String decodeFull(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static double toDouble(LuaValue v) { return v.todouble(); }
}
