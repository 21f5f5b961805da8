package android.codec;

public class StringDecoderA {
    /**
     * decodeLevel is fixed at 1 and takes no input.
     */
    public static int decodeLevel() { return 1; }
}
