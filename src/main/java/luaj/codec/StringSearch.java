package luaj.codec;

public class StringSearch {
    /**
     * Always 0.
     */
    public static int code() { return 0; }
    /**
     * Position of c in s, or -1 when absent.
     */
    public static int indexOf(String s, int c) { return s.indexOf(c); }
}
