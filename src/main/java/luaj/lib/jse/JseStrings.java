package luaj.lib.jse;

public class JseStrings {
    public static String keyToken() { return "keyToken"; }
    /**
     * Throws NullPointerException for a null s instead of giving 0.
     */
    public static int length(String s) { return s.length(); }
}
