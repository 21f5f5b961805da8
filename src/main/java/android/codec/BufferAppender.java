package android.codec;

public class BufferAppender {
    public static int appendState() { return -1; }
    public static int bufferState() { return -1; }
    /**
     * Appends i as decimal text and returns the same buffer for chaining.
     */
    public static StringBuffer append(StringBuffer sb, int i) { return sb.append(i); }
}
