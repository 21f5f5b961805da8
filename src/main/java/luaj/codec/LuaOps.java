package luaj.codec;

import luaj.LuaValue;

public class LuaOps {
    public static int probeLength() { return 1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int opsState() { return -1; }
    public static int computeState() { return -1; }
    /**
     * a + b through LuaValue.add; a null a throws NullPointerException.
     */
    public static LuaValue compute(LuaValue a, LuaValue b) { return a.add(b); }
}
