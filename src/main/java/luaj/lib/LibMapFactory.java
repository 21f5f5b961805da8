package luaj.lib;

import java.util.Collections;
import java.util.Map;

public class LibMapFactory {
    public static String key() { return "key"; }
    /**
     * Every access locks the returned wrapper; iteration must hold that lock itself.
     */
    public static Map newMap(Map m) { return Collections.synchronizedMap(m); }
}
