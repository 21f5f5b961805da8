package android.fix;

public class FixClasses {
    public static String key() { return "key"; }
    /**
     * Gives the runtime class; throws on null.
     */
    public static Class classOf(Object o) { return o.getClass(); }
}
