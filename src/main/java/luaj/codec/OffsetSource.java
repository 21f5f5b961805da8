package luaj.codec;

public class OffsetSource {
    /**
     * Always the literal text "offsetKey".
     */
    public static String offsetKey() { return "offsetKey"; }
}
