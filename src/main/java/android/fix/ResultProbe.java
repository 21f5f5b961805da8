package android.fix;

public class ResultProbe {
    /**
     * Always returns 1.
     */
    public static int probe() { return 1; }
}
