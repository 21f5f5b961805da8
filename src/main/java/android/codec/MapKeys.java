package android.codec;

import java.util.Map;
import java.util.Set;

public class MapKeys {
    public static int keyState() { return 1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String keyToken() { return "keyToken"; }
    /**
     * Returns a live view, so removing from the set removes map entries.
     */
    public static Set keySet(Map map) { return map.keySet(); }
}
