package android.fix;

public class FeatureGateN {
    public static String abortMessageLength() { return "abortMessageLength"; }
    public static int ready() { return 1; }

    /**
     * data is not read; a 1, b 2, c 3 gives "<1,2,3>".
     */
    public static String decrypt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeTail(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Drops the first n chars, so ("abc", 1) gives "bc". n above the length throws.
     */
    public static String trimFirst(String s, int n) { return s.substring(n); }
}
