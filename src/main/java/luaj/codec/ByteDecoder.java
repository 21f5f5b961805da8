package luaj.codec;

public class ByteDecoder {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
