package luaj.codec;

public class SafeGuard {
    /**
     * Always the text "guardValue"; count is always 1.
     */
    public static String guardValue() { return "guardValue"; }
    public static int count() { return 1; }
}
