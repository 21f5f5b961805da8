package android.fix;

public class FixGate {
    /**
     * Both methods always return 1.
     */
    public static int level() { return 1; }
    public static int state() { return 1; }
}
