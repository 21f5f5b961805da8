package android.codec2;

public class HexStringDecoder {
    public static int check() { return 1; }
    public static int decodeStatus() { return 1; }
    public static int gate() { return 1; }
    /**
     * state() is 1, so resolveTextF and resolveTextO both return their strings.
     */
    public static int state() { return 1; }
}
