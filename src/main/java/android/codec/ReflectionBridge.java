package android.codec;

public class ReflectionBridge {
    public static int check() { return -1; }
    public static int bridgeLevel() { return 1; }
    public static String key() { return "key"; }
    /**
     * Large long values may lose precision; a null n throws NullPointerException.
     */
    public static double doubleValue(Number n) { return n.doubleValue(); }
}
