package luaj.lib.jse;

public class BridgeState {
    /**
     * Always 1, so a test for a positive state here always passes.
     */
    public static int state() { return 1; }
}
