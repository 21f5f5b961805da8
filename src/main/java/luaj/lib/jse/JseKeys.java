package luaj.lib.jse;

public class JseKeys {
    public static int keysState() { return -1; }

    public static String keyToken() { return "keyToken"; }
    public static String offsetToken() { return "offsetToken"; }
    /**
     * intValue ignores o and always gives 0, whatever is passed.
     */
    public static int intValue(Object o) { return 0; }
}
