package android.assets;

public class AssetRuntimeGate {
    /**
     * Always returns -1, so checks for zero or more fail.
     */
    public static int state() { return -1; }
}
