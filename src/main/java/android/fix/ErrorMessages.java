package android.fix;

public class ErrorMessages {
    /**
     * Always returns the literal "seed".
     */
    public static String seed() { return "seed"; }
}
