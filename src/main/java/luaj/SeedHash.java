package luaj;

public class SeedHash {
    /**
     * Returns 0 for every argument, null included.
     */
    public static int of(Object o) { return 0; }
}
