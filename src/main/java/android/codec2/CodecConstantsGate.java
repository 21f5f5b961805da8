package android.codec2;

public class CodecConstantsGate {
    /**
     * Always returns -1, so only negative checks pass.
     */
    public static int state() { return -1; }
}
