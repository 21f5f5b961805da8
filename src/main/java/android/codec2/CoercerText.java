package android.codec2;

public class CoercerText {
    public static String key() { return "key"; }

    /**
     * Ignores data and renders only a, b and c.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
