package android.assets;

public class ByteStringCodec {
    /**
     * Both methods ignore data and return identical text for identical ints.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String decodeChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
