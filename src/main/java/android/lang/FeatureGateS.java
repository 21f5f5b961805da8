package android.lang;

public class FeatureGateS {
    /**
     * sLevel is 1 and state is -1.
     */
    public static int sLevel() { return 1; }
    public static int state() { return -1; }
}
