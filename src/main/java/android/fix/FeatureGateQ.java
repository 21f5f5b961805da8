package android.fix;

public class FeatureGateQ {
    public static int qLevel() { return 1; }
    /**
     * True when s begins with prefix; an empty prefix always matches.
     */
    public static boolean matches(String s, String prefix) { return s.startsWith(prefix); }
}
