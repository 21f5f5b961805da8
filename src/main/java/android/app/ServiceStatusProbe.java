package android.app;

public class ServiceStatusProbe {
    /**
     * Always returns -1, so only negative or non-positive checks pass.
     */
    public static int status() { return -1; }
}
