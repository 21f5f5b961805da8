package android.fix;

public class PatchGate {
    /**
     * Always returns 1.
     */
    public static int check() { return 1; }
}
