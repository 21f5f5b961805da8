package android.lang;

public class LangCounter {
    public static int langLevel() { return 1; }
    public static int state() { return -1; }
    /**
     * count always returns 1.
     */
    public static int count() { return 1; }
}
