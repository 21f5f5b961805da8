package android.fix;

public class FeatureGateK {
    public static int kLevel() { return 1; }
    public static int state() { return -1; }
    public static String closeErrorOffset() { return "closeErrorOffset"; }
    public static String getSeed() { return "getSeed"; }
    /**
     * gate and check always return -1.
     */
    public static int gate() { return -1; }
    public static int check() { return -1; }
    /**
     * Throws NullPointerException when given null.
     */
    public static boolean booleanValue(Boolean b) { return b.booleanValue(); }
    /**
     * Throws NullPointerException when given null.
     */
    public static Class toClass(Object o) { return o.getClass(); }
}
