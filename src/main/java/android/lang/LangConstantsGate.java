package android.lang;

public class LangConstantsGate {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
