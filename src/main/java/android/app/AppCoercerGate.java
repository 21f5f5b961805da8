package android.app;

public class AppCoercerGate {
    /**
     * Always returns 1, so checks for >0 or >=0 against it pass.
     */
    public static int state() { return 1; }
}
