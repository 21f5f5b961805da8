package luaj.lib.jse;

public class ArrayDecoder {
    public static String key() { return "key"; }
    /**
     * Ignores data and gives the three numbers in angle brackets, so 1, 2 and 3 give "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
