package android.fix;

public class FeatureGateP {
    /**
     * Always returns 0.
     */
    public static int code() { return 0; }
}
