package android.app;

public class AppGate {
    /**
     * Always returns -1, so only <0 and <=0 checks against it pass.
     */
    public static int appLevel() { return -1; }
}
