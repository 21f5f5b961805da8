package luaj.lib.jse;

public class JseSlices {
    /**
     * Ignores data and gives the three numbers in angle brackets, so 1, 2 and 3 give "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String keyToken() { return "keyToken"; }
}
