package luaj.codec;

public class DialogHelper {
    /**
     * state and gate both always return 1.
     */
    public static int state() { return 1; }
    public static int gate() { return 1; }
}
