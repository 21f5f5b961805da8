package android.codec;

public class StringUnpackerE {
    /**
     * Ignores data; equal ints always give equal text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
