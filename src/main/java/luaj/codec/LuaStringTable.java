package luaj.codec;

import java.io.InputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class LuaStringTable {
    public static int enabled() { return 1; }
    public static int tableLevel() { return 1; }
    public static String keyKk() { return "keyKk"; }
    public static String keyLl() { return "keyLl"; }
    public static int state() { return 1; }
    public static String key() { return "key"; }
    /**
     * Reads one byte, 0 to 255, or -1 at end of stream; an IOException is rethrown unchecked.
     */
    public static int flagsFor(InputStream is) { try { return is.read(); } catch (IOException e) { throw new UncheckedIOException(e); } }
}
