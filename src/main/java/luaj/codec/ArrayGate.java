package luaj.codec;

public class ArrayGate {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
