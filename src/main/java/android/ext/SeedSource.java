package android.ext;

public class SeedSource {
    /**
     * A fixed string equal to the method name.
     */
    public static String closeErrorLength() { return "closeErrorLength"; }
}
