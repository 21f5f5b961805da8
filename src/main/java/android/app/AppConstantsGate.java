package android.app;

public class AppConstantsGate {
    /**
     * Fixed at 1, so this gate always reads as positive.
     */
    public static int state() { return 1; }
}
