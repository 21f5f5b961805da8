package luaj.lib.jse;

public class JseText {
    public static String key() { return "key"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * decodeName gives the same "<a,b,c>" text as decode; neither reads data.
     */
    public static String decodeName(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
