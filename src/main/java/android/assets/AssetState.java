package android.assets;

/**
 * Both readyState and loadState are fixed at 1 and take no input.
 */
public class AssetState {
    public static int readyState() { return 1; }
    public static int loadState() { return 1; }
}
