package android.assets;

public class AssetCoercerGate {
    /**
     * Always returns -1; checks needing zero or more fail against it.
     */
    public static int state() { return -1; }
}
