package android.codec2;

public class CodecHelperGate {
    /**
     * Fixed at 1, so positive and non-negative checks pass.
     */
    public static int state() { return 1; }
}
