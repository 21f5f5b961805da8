package luaj.codec;

public class ArgText {
    /**
     * Formats the three ints as text, so 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
