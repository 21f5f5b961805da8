package android.assets;

public class AssetGateA {
    /**
     * check() always returns -1, so only negative checks pass.
     */
    public static int check() { return -1; }
}
