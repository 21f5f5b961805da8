package android.assets;

/**
 * Both counter states are fixed at 1; the tokens echo their method names.
 */
public class AssetCounters {
    public static int counterState() { return 1; }
    public static int usageState() { return 1; }

    public static String baseToken() { return "baseToken"; }
    public static String sizeToken() { return "sizeToken"; }
}
