package luaj.lib.jse;

public class JseTokens {
    /**
     * tokenState is -1; each token method returns its own name as text.
     */
    public static int tokenState() { return -1; }

    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
    public static String keyToken() { return "keyToken"; }
    public static String startToken() { return "startToken"; }
}
