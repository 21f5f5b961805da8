package android.codec2;

public class HelperGate {
    /**
     * Fixed at 1, so resolveTextM in LuaBridgeUtil, which needs <=0, returns null.
     */
    public static int state() { return 1; }
}
