package android.lang;

public class FeatureGateT {
    /**
     * Always returns 1.
     */
    public static int tLevel() { return 1; }
}
