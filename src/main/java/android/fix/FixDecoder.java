package android.fix;

public class FixDecoder {
    /**
     * data is not read; 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int decodeState() { return -1; }
    public static int fixState() { return -1; }

    public static String keyToken() { return "keyToken"; }
    public static String offsetToken() { return "offsetToken"; }
    public static String lengthToken() { return "lengthToken"; }
    public static String sizeToken() { return "sizeToken"; }
    /**
     * Rounds toward zero: -2.7f gives -2, NaN gives 0, and too large a value gives
     * Integer.MAX_VALUE.
     */
    public static int toInt(float f) { return (int) f; }
}
