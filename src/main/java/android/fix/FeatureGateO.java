package android.fix;

public class FeatureGateO {
    public static String separator() { return "separator"; }
    public static String stride() { return "stride"; }
    /**
     * Always returns -1.
     */
    public static int state() { return -1; }
}
