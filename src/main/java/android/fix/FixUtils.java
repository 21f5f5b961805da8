package android.fix;

public class FixUtils {
    /**
     * data is not read; 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * The primitive int and long types.
     */
    public static Class type() { return Integer.TYPE; }
    public static Class altType() { return Long.TYPE; }
}
