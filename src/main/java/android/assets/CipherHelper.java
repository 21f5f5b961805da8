package android.assets;

public class CipherHelper {
    /**
     * Ignores data; the result is built only from a, b and c.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
