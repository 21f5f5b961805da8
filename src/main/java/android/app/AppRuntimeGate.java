package android.app;

public class AppRuntimeGate {
    /**
     * Always returns 1; checks needing a negative or zero value fail.
     */
    public static int state() { return 1; }
}
