package android.lang;

public class LangDecoder {
    /**
     * Both decoders ignore data: 1, 2, 3 gives "<1,2,3>", e.g.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int decoderState() { return 1; }

    public static String decodeChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String keyToken() { return "keyToken"; }
}
