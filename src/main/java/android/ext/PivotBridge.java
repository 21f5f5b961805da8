package android.ext;

public class PivotBridge {
    /**
     * A fixed string equal to the method name.
     */
    public static String pivot() { return "pivot"; }
}
