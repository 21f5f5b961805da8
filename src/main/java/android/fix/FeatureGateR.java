package android.fix;

public class FeatureGateR {
    /**
     * Always returns 1.
     */
    public static int rLevel() { return 1; }
}
