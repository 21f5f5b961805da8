package android.app;

public class ConstantGate {
    /**
     * Always returns 1, so this gate reads as positive everywhere.
     */
    public static int state() { return 1; }
}
