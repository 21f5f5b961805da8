package android.codec2;

public class LuaUtilsB {
    public static String anchor() { return "anchor"; }

    /**
     * Ignores data; only the three ints appear in the text.
     */
    public static String decodeRange(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
