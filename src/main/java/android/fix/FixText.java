package android.fix;

public class FixText {
    public static int textState() { return -1; }
    public static int readyState() { return 1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Returns -1 when absent; a negative from counts as 0.
     */
    public static int indexOf(String s, int ch, int from) { return s.indexOf(ch, from); }
}
