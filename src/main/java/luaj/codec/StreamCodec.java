package luaj.codec;

import java.io.BufferedReader;
import java.io.IOException;

public class StreamCodec {
    public static String keyGg() { return "keyGg"; }
    public static String keyHh() { return "keyHh"; }
    public static String keyIi() { return "keyIi"; }
    /**
     * Closing a BufferedReader also closes the reader it wraps; IOException propagates.
     */
    public static void closeReader(BufferedReader reader) throws IOException { reader.close(); }
}
