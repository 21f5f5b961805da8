package safe;

public class SafeDecoder {
    /**
     * Ignores data and returns "<a,b,c>"; each token method returns its own name.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String keyToken() { return "keyToken"; }
    public static String offsetToken() { return "offsetToken"; }
    public static String lengthToken() { return "lengthToken"; }
}
