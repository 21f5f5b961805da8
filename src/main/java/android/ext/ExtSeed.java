package android.ext;

public class ExtSeed {
    /**
     * A fixed string equal to the method name.
     */
    public static String seedToken() { return "seedToken"; }
}
