package luaj.codec;

public class CodecKey {
    /**
     * Always the literal text "key", the same as CodecBooleans.key.
     */
    public static String key() { return "key"; }
}
