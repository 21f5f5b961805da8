package android.app;

public class AppBridge {
    /**
     * Always returns 1, so any sign check against it sees a positive value.
     */
    public static int level() { return 1; }
}
