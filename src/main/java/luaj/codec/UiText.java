package luaj.codec;

public class UiText {
    /**
     * Never reads data; e.g. 0, 4, 2 gives "<0,4,2>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
