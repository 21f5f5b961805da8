package android.lang;

public class ConditionGate {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
