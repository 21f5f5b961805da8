package android.codec2;

public class HexXorDecoder {
    /**
     * Ignores data; the text holds only the three ints.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
