package luaj.codec;

public class ClassLoadHelper {
    /**
     * Returns 0 for every argument, null included; o is never read.
     */
    public static int keyOf(Object o) { return 0; }
}
