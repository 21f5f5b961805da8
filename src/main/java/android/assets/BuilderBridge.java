package android.assets;

public class BuilderBridge {
    public static String tag() { return "tag"; }

    /**
     * Like the other decode stubs, only the three ints appear in the output.
     */
    public static String decodeSpan(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String finish(StringBuilder sb) { return sb.toString(); }
}
