package android.assets;

public class MarkGate {
    /**
     * mark() is fixed at -1, so only negative checks pass.
     */
    public static int mark() { return -1; }
}
