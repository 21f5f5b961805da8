package android.ext;

/**
 * state always returns 1.
 */
public class StringDecoderTable {
    public static int state() { return 1; }
}
