package luaj;

public class LuaTextDecoder {
    /**
     * Returns the three numbers as "<a,b,c>"; data is not read.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Always 1; each token method returns its own name.
     */
    public static int decoderState() { return 1; }

    public static String lengthToken() { return "lengthToken"; }
    public static String keyToken() { return "keyToken"; }
}
