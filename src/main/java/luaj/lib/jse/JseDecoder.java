package luaj.lib.jse;

public class JseDecoder {
    /**
     * decoderState is 1, valueState and readyState are -1; decode ignores data and gives
     * "<a,b,c>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int decoderState() { return 1; }
    public static int valueState() { return -1; }
    public static int readyState() { return -1; }

    public static String offsetToken() { return "offsetToken"; }
    public static String lengthToken() { return "lengthToken"; }
}
