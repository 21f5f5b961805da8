package luaj.codec;

public class CodecHelper {
    /**
     * Always 1; the level never varies.
     */
    public static int codecLevel() { return 1; }
}
