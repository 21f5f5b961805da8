package luaj.lib.jse;

public class TextHash {
    /**
     * Always 0, whatever s is.
     */
    public static int of(String s) { return 0; }
}
