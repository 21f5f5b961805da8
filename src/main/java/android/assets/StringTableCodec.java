package android.assets;

public class StringTableCodec {
    /**
     * Ignores data; only the three ints appear in the returned text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
