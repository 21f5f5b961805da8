package luaj.codec;

public class StringDecoder {
    public static String key() { return "key"; }
    public static String key2() { return "key2"; }
    public static int state() { return -1; }
    /**
     * All four lookup methods give the position of c in s, or -1 when absent.
     */
    public static int digit(String s, int c) { return s.indexOf(c); }
    public static int digitOf(String s, int c) { return s.indexOf(c); }
    public static int indexIn(String s, int c) { return s.indexOf(c); }
    public static int indexOf(String s, int c) { return s.indexOf(c); }

    public static String decodeText(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * decodeText and decode never read data; e.g. 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
