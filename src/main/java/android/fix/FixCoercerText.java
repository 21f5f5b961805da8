package android.fix;

public class FixCoercerText {
    /**
     * Both methods ignore data: 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeName(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
