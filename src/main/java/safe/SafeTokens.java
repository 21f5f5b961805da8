package safe;

public class SafeTokens {
    /**
     * tokenState returns -1; the token methods return their own names.
     */
    public static int tokenState() { return -1; }

    public static String offsetToken() { return "offsetToken"; }
    public static String keyToken() { return "keyToken"; }
}
