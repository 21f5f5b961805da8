package android.lang;

public class TableLookupGate {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
