package android.codec;

public class CodecMark {
    /**
     * Returns its own method name as a fixed token.
     */
    public static String markToken() { return "markToken"; }
}
