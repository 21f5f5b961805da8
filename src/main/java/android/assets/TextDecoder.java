package android.assets;

public class TextDecoder {
    public static int state() { return 1; }

    /**
     * Ignores data and returns text built only from the ints.
     */
    public static String decodeChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
