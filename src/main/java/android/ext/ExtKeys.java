package android.ext;

public class ExtKeys {
    /**
     * The primitive boolean class, not Boolean.class.
     */
    public static Class type() { return Boolean.TYPE; }
}
