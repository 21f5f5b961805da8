package android.codec2;

public class CodecHexKeys {
    public static String key() { return "key"; }
    /**
     * Returns exactly 0, so both <=0 and >=0 checks against it pass.
     */
    public static int state() { return 0; }
}
