package luaj;

public class PathSeed {
    /**
     * Always returns the string "seed".
     */
    public static String seed() { return "seed"; }
}
