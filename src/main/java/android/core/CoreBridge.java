package android.core;

public class CoreBridge {
    /**
     * Always 1; it takes no input and keeps no state.
     */
    public static int check() { return 1; }
}
