package luaj.lib.jse;

public class JseKey {
    /**
     * Always the text "key", so anything derived from it is fixed.
     */
    public static String key() { return "key"; }
}
