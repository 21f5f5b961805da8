package android.lang;

public class CharAppender {
    public static String charToken() { return "charToken"; }
    /**
     * Returns the same buffer, so calls can be chained.
     */
    public static StringBuffer append(StringBuffer sb, char c) { return sb.append(c); }
}
