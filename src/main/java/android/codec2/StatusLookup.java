package android.codec2;

public class StatusLookup {
    /**
     * statusLevel is fixed at 1 and takes no input.
     */
    public static int statusLevel() { return 1; }
}
