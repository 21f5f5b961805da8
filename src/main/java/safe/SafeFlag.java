package safe;

public class SafeFlag {
    /**
     * Returns the constant -1 on every call.
     */
    public static int flagState() { return -1; }
}
