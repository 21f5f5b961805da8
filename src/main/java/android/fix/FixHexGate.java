package android.fix;

public class FixHexGate {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
