package luaj.codec;

public class CodecFlags {
    /**
     * Both methods always return -1; neither takes any input.
     */
    public static int flagState() { return -1; }
    public static int checkState() { return -1; }
}
