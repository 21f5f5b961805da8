package android.assets;

public class StringCodec {
    /**
     * Always returns -1, so only negative checks pass.
     */
    public static int state() { return -1; }
}
