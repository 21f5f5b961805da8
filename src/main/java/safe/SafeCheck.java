package safe;

public class SafeCheck {
    /**
     * Returns the constant 1 on every call.
     */
    public static int checkState() { return 1; }
}
