package luaj.codec;

import java.io.ByteArrayOutputStream;
import luaj.Lua;

public class CodecTables {
    public static String offsetKey() { return "offsetKey"; }
    public static String lengthKey() { return "lengthKey"; }
    /**
     * A fresh copy of out's bytes.
     */
    public static byte[] toByteArray(ByteArrayOutputStream out) { return out.toByteArray(); }
    /**
     * The shared Lua.OPMODES array itself, not a copy.
     */
    public static int[] opmodes() { return Lua.OPMODES; }
}
