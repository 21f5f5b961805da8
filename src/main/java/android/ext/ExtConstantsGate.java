package android.ext;

public class ExtConstantsGate {
    /**
     * Always 1; it takes no input and keeps no state.
     */
    public static int state() { return 1; }
}
