package luaj.codec;

public class BufferText {
    public static int bufferState() { return -1; }

    public static String lengthToken() { return "lengthToken"; }
    public static String keyToken() { return "keyToken"; }
    /**
     * Returns the buffer's current contents as a String.
     */
    public static String textOf(StringBuffer sb) { return sb.toString(); }
}
