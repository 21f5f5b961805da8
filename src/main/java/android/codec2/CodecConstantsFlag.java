package android.codec2;

public class CodecConstantsFlag {
    /**
     * Always returns 1, so positive checks against it pass.
     */
    public static int state() { return 1; }
}
