package android.codec;

/**
 * levelOk, check and state all return 1.
 */
public class StringUnpackerF {
    public static int levelOk() { return 1; }
    public static int check() { return 1; }
    public static int state() { return 1; }
}
