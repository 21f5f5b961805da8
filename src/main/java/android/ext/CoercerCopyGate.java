package android.ext;

public class CoercerCopyGate {
    /**
     * Both values are fixed: state is always -1 and key always "key".
     */
    public static int state() { return -1; }
    public static String key() { return "key"; }
}
