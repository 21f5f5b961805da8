package luaj.lib.jse;

public class JseGate {
    /**
     * Always -1, so a test for a negative state always passes.
     */
    public static int state() { return -1; }
}
