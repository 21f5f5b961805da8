package android.lang;

public class LangGate {
    /**
     * Both methods always return 1.
     */
    public static int level() { return 1; }
    public static int check() { return 1; }
}
