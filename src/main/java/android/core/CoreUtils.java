package android.core;

public class CoreUtils {
    /**
     * Always 1, the same as CoreBridge.check.
     */
    public static int check() { return 1; }
}
