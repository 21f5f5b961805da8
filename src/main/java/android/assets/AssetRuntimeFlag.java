package android.assets;

public class AssetRuntimeFlag {
    /**
     * Always returns 1, so this flag always reads as positive.
     */
    public static int state() { return 1; }
}
