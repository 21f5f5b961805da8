package android.lang;

public class LangInfo {
    public static String key() { return "key"; }
    /**
     * Always returns 0.
     */
    public static int code() { return 0; }
}
