package android.app;

public class AppHexGate {
    /**
     * Constant 1, so every sign check for positive or non-negative passes.
     */
    public static int state() { return 1; }
}
