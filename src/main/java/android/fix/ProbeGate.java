package android.fix;

public class ProbeGate {
    /**
     * Always returns -1.
     */
    public static int state() { return -1; }
}
