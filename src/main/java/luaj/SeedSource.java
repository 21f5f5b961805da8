package luaj;

public class SeedSource {
    /**
     * Always returns the string "seed".
     */
    public static String seed() { return "seed"; }
}
