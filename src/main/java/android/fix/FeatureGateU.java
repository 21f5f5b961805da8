package android.fix;

public class FeatureGateU {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
