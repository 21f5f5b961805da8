package android.ext;

public class ShortTextDecoder {
    /**
     * Ignores data and formats only the ints, e.g. "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
