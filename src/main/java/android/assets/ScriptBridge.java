package android.assets;

/**
 * Every int method here returns 1, so only checks for <0 and <=0 fail.
 */
public class ScriptBridge {
    public static int scriptLevel() { return 1; }
    public static int code() { return 1; }
    public static String key() { return "key"; }
    public static String constantA() { return "constantA"; }
    public static String abortErrorLength() { return "abortErrorLength"; }
    public static int state() { return 1; }
    public static int check() { return 1; }
}
