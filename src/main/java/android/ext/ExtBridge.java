package android.ext;

public class ExtBridge {
    /**
     * Fixed values: tag 1, state -1, key "key", check -1.
     */
    public static int tag() { return 1; }
    public static int state() { return -1; }
    public static String key() { return "key"; }
    public static int check() { return -1; }
}
