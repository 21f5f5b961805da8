package android.fix;

public class FixHelpers {
    public static String seed() { return "seed"; }
    /**
     * null passes; any other non-loader object throws ClassCastException.
     */
    public static ClassLoader asLoader(Object loader) { return (ClassLoader) loader; }
}
