package android.lang;

public class FeatureGateQ {
    /**
     * Always returns 1.
     */
    public static int limit() { return 1; }
}
