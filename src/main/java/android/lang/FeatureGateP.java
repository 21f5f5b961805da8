package android.lang;

public class FeatureGateP {
    public static int check() { return -1; }
    public static int stringLevel() { return -1; }
    public static String offset() { return "offset"; }
    public static String constantI() { return "constantI"; }
    public static int gateP() { return -1; }
    public static int getFlag() { return -1; }
    public static String key() { return "key"; }
    public static int state() { return -1; }

    /**
     * Both decoders ignore data: 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeRange(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
