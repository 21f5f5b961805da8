package android.ext;

import luaj.LuaValue;

public class LuaUtil {
    public static String width() { return "width"; }
    public static String abortErrorOffset() { return "abortErrorOffset"; }
    public static String key() { return "key"; }
    public static int state() { return 1; }
    /**
     * nextDouble, nextRandom and random are alike: each a value in [0, 1).
     */
    public static double nextDouble() { return Math.random(); }
    public static double nextRandom() { return Math.random(); }
    public static double random() { return Math.random(); }
    public static int toInt(LuaValue v) { return v.toint(); }
    public static LuaValue valueOf(int i) { return LuaValue.valueOf(i); }
    /**
     * Keeps the low 8 bits, e.g. 300 gives 44 and 255 gives -1.
     */
    public static byte toByte(int i) { return (byte) i; }
}
