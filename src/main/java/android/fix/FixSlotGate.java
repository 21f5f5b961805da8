package android.fix;

public class FixSlotGate {
    /**
     * Always returns -1.
     */
    public static int state() { return -1; }
}
