package android.ext;

public class ExtRuntimeGate {
    /**
     * Always 1, like ExtConstantsGate.state.
     */
    public static int state() { return 1; }
}
