package android.ext;

public class ExtTokens {
    /**
     * Both tokens are fixed strings equal to their method names.
     */
    public static String startToken() { return "startToken"; }
    public static String endToken() { return "endToken"; }
}
