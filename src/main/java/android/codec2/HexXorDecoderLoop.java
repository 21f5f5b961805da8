package android.codec2;

public class HexXorDecoderLoop {
    /**
     * Ignores data and returns the three ints as text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
