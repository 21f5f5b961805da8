package android.codec2;

/**
 * Both methods return their own names as fixed keys.
 */
public class BridgeKeys {
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
}
