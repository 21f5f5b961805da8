package luaj.lib.jse;

/**
 * Every method returns a fixed value and reads no state: xorCheck gives -1, value and state give
 * 1.
 */
public class XorStringDecoder {
    public static int xorCheck() { return -1; }
    public static int value() { return 1; }
    public static int state() { return 1; }
}
