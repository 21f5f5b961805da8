package android.assets;

public class NameDecoder {
    /**
     * Ignores data and returns only the three ints as text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
