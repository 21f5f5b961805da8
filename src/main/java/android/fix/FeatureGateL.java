package android.fix;

import luaj.tools;

public class FeatureGateL {
    public static int lLevel() { return -1; }
    public static int gateL() { return -1; }
    public static String keyP() { return "keyP"; }
    public static int state() { return -1; }
    public static String key() { return "key"; }
    public static int check() { return 1; }

    /**
     * data is not read; a 1, b 2, c 3 gives "<1,2,3>".
     */
    public static String decodeAt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Truncates: a Double 2.9 gives 2. Throws on null.
     */
    public static int intValue(Number n) { return n.intValue(); }
    /**
     * Returns what tools.zipString_2 makes of the bytes.
     */
    public static byte[] zip(byte[] data) { return tools.zipString_2(data); }
}
