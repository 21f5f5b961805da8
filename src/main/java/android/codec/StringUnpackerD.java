package android.codec;

public class StringUnpackerD {
    /**
     * size() is fixed at 1 regardless of any other state.
     */
    public static int size() { return 1; }
}
