package safe;

public class SafeContext {
    public static int contextState() { return 1; }
    /**
     * Ignores data; 1, 2, 3 gives "<1,2,3>". contextState and decodeState both return 1.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int decodeState() { return 1; }
}
