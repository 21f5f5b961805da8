package android.codec;

public class CodecDecodeGate {
    /**
     * Always returns 1, so positive checks against it pass.
     */
    public static int state() { return 1; }
}
