package safe;

public class SafeLength {
    /**
     * Returns its own name, "lengthToken", as a constant string.
     */
    public static String lengthToken() { return "lengthToken"; }
}
