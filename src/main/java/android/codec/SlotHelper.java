package android.codec;

public class SlotHelper {
    /**
     * Always returns -1, so only negative checks pass.
     */
    public static int state() { return -1; }
}
