package android.assets;

public class AssetBooleans {
    /**
     * Returns the shared Boolean.TRUE instance, so identity comparisons with it hold.
     */
    public static Boolean trueValue() { return Boolean.TRUE; }
}
