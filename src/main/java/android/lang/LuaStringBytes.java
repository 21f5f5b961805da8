package android.lang;

import luaj.LuaValue;
import luaj.LuaString;
import java.util.Arrays;

public class LuaStringBytes {
    /**
     * Compares without metamethods.
     */
    public static boolean sameValue(LuaValue a, LuaValue b) { return a.raweq(b); }
    /**
     * Copies only this string's own range of the backing array.
     */
    public static byte[] toBytes(LuaString s) { return Arrays.copyOfRange(s.bytes, s.offset, s.offset + s.length); }
}
