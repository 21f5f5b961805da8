package android.fix;

import luaj.LuaEntry;
import luaj.LuaFunction;

public class FixFunctions {
    /**
     * data is not read; 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String functionToken() { return "functionToken"; }
    public static String offsetToken() { return "offsetToken"; }
    /**
     * Gives argument i as a function through checkfunction.
     */
    public static LuaFunction functionAt(LuaEntry args, int i) { return args.checkfunction(i); }
}
