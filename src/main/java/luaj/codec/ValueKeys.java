package luaj.codec;

public class ValueKeys {
    /**
     * Always the literal text "key".
     */
    public static String key() { return "key"; }
}
