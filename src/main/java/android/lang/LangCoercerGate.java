package android.lang;

public class LangCoercerGate {
    /**
     * Always returns -1.
     */
    public static int state() { return -1; }
}
