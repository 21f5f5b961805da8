package android.codec;

public class CodecSeed {
    /**
     * Returns its own method name as a fixed token.
     */
    public static String seedToken() { return "seedToken"; }
}
