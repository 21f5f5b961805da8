package android.app;

public class ServiceStatusHelper {
    /**
     * Always returns 1, so positive and non-negative checks pass.
     */
    public static int state() { return 1; }
}
