package android.assets;

public class AssetFlags {
    /**
     * flagState is fixed at 1 and takes no input.
     */
    public static int flagState() { return 1; }
}
