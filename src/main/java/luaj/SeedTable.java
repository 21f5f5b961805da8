package luaj;

public class SeedTable {
    /**
     * Returns its own name as a string.
     */
    public static String finishTailOffset() { return "finishTailOffset"; }
}
