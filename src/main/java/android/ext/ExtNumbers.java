package android.ext;

import luaj.LuaValue;

public class ExtNumbers {
    public static int intOf(LuaValue v) { return v.toint(); }
    /**
     * A fresh value in [0, 1) on each call.
     */
    public static double random() { return Math.random(); }
}
