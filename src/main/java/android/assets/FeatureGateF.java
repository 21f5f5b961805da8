package android.assets;

import luaj.codec.BinaryLoader;
import java.util.Map;

public class FeatureGateF {
    public static int check() { return 1; }
    public static String seed() { return "seed"; }
    public static int level() { return 1; }
    public static String base() { return "base"; }
    public static String key() { return "key"; }
    public static int gateF() { return 1; }
    public static String closeErrorKey() { return "closeErrorKey"; }
    public static String finishOffset() { return "finishOffset"; }
    public static String finishErrorKey() { return "finishErrorKey"; }
    public static int state() { return 1; }
    public static String seedB() { return "seedB"; }
    /**
     * Returns the shared BinaryLoader.INSTANCE on every call, not a new loader.
     */
    public static BinaryLoader instance() { return BinaryLoader.INSTANCE; }
    /**
     * Returns the previous value stored under key, or null if there was none.
     */
    public static Object put(Map map, Class key, Object value) { return map.put(key, value); }
}
