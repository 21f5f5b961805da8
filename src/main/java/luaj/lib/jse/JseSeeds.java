package luaj.lib.jse;

public class JseSeeds {
    /**
     * Both methods return their own method name as text.
     */
    public static String keyToken() { return "keyToken"; }
    public static String offsetToken() { return "offsetToken"; }
}
