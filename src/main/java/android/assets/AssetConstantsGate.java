package android.assets;

public class AssetConstantsGate {
    /**
     * Constant 1, so this gate always reads as positive.
     */
    public static int state() { return 1; }
}
