package android.lang;

import luaj.LuaString;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

public class LangText {
    public static String key() { return "key"; }

    /**
     * Both decoders ignore data: 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeName(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * True only when decoding as UTF-8 and encoding again gives the same bytes. C3 A9 passes; a
     * lone FF becomes U+FFFD, so it fails.
     */
    public static boolean isUtf8(LuaString s) { return Arrays.equals(new String(s.bytes, s.offset, s.length, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(s.bytes, s.offset, s.offset + s.length)); }
}
