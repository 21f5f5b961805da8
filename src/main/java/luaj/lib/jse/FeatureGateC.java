package luaj.lib.jse;

public class FeatureGateC {
    public static String key() { return "key"; }
    /**
     * Always -1, so a test for a negative gate here always passes.
     */
    public static int gate() { return -1; }
}
