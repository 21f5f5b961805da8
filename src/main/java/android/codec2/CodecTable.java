package android.codec2;

public class CodecTable {
    /**
     * Ignores data; only the three ints appear in the result.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String tableToken() { return "tableToken"; }
}
