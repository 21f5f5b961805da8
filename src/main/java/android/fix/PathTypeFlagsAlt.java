package android.fix;

public class PathTypeFlagsAlt {
    /**
     * data is not read; 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
