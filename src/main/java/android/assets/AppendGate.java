package android.assets;

public class AppendGate {
    /**
     * mode() is fixed at 1, so any positive check on it passes.
     */
    public static int mode() { return 1; }
}
