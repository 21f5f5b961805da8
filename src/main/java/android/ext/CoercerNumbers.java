package android.ext;

import luaj.LuaValue;

public class CoercerNumbers {
    /**
     * Ignores data and formats only the ints, e.g. 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static double doubleOf(LuaValue v) { return v.todouble(); }
}
