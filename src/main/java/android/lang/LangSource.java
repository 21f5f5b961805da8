package android.lang;

public class LangSource {
    /**
     * Always returns the literal "key".
     */
    public static String key() { return "key"; }
}
