package android.ext;

public class CoercerKeys {
    /**
     * Each key is a fixed string equal to its method name.
     */
    public static String prefixKey() { return "prefixKey"; }
    public static String modeKey() { return "modeKey"; }
    public static String classKey() { return "classKey"; }
}
