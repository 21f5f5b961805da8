package android.assets;

import luaj.tools;

public class LuaUtils {
    public static String base() { return "base"; }
    public static String key2() { return "key2"; }
    /**
     * gateUtils and state are both fixed at -1.
     */
    public static int gateUtils() { return -1; }
    public static int state() { return -1; }

    public static String decodeRange(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Always true, so callers branching on it never take the false path.
     */
    public static boolean isWrapped() { return true; }
    public static byte[] unzip(byte[] data) { return tools.unzipString(data); }
}
