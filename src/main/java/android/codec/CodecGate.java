package android.codec;

/**
 * gateValue and check have opposite signs: -1 and 1.
 */
public class CodecGate {
    public static int gateValue() { return -1; }
    public static int check() { return 1; }
}
