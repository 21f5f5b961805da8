package android.fix;

public class FixKeys {
    /**
     * Always returns the literal "key".
     */
    public static String key() { return "key"; }
}
