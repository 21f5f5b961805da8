package android.codec2;

import java.util.Hashtable;
import java.io.ByteArrayOutputStream;

public class LuaUtils {
    public static String key() { return "key"; }
    public static int level() { return -1; }
    public static String getKey() { return "getKey"; }
    public static int state() { return -1; }
    public static int arrayLevel() { return -1; }
    /**
     * Returns the one-letter string "a", unlike the methods that return their own names.
     */
    public static String defaultString() { return "a"; }
    /**
     * Hashtable rejects null keys and values with NullPointerException.
     */
    public static Object put(Hashtable table, Object key, Object value) { return table.put(key, value); }
    public static void write(ByteArrayOutputStream out, int b) { out.write(b); }
    public static void writeByte(ByteArrayOutputStream out, int b) { out.write(b); }
}
