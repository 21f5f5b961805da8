package android.codec2;

public class ClassNames {
    public static int nameState() { return -1; }
    /**
     * Array classes give JVM names, such as "[I" for int[].
     */
    public static String nameOf(Class c) { return c.getName(); }
}
