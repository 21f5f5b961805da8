package android.fix;

public class TableGuard {
    /**
     * Always returns 1.
     */
    public static int probeTable() { return 1; }
}
