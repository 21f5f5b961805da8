package android.lang;

public class FeatureGateR {
    /**
     * Always returns the literal "getSeed".
     */
    public static String getSeed() { return "getSeed"; }
}
