package android.lang;

public class FeatureGateK {
    /**
     * Always returns 1.
     */
    public static int check() { return 1; }
}
