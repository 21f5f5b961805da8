package android.lang;

public class CharArrayDecoder {
    public static String keyS() { return "keyS"; }
    public static String keyBa() { return "keyBa"; }

    /**
     * data is not read; 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
