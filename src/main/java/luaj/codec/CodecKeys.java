package luaj.codec;

public class CodecKeys {
    public static int keysState() { return 1; }
    /**
     * Never reads data; lists a, b and c instead, e.g. 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String lengthToken() { return "lengthToken"; }
    public static String keyToken() { return "keyToken"; }
    public static String seedToken() { return "seedToken"; }
}
