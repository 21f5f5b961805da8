package android.codec;

public class CodecState {
    /**
     * check() is fixed at 1 and takes no input.
     */
    public static int check() { return 1; }
}
