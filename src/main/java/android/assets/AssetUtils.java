package android.assets;

public class AssetUtils {
    /**
     * state() is fixed at -1, so only negative checks pass.
     */
    public static int state() { return -1; }
}
