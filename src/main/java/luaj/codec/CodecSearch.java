package luaj.codec;

public class CodecSearch {
    public static int state() { return -1; }
    /**
     * Position of c in s, or -1 when absent; a null s throws.
     */
    public static int indexOf(String s, int c) { return s.indexOf(c); }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
