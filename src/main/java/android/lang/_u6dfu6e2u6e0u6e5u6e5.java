package android.lang;

import luaj.LuaString;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;

public class _u6dfu6e2u6e0u6e5u6e5 {
    public static String _ۣۥۥۧ() { return "_ۣۥۥۧ"; }

    public static String _۟ۥۣۢۨ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String _ۣۨۡۤ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static boolean _۟ۧۦ۠ۦ(LuaString s) { return Arrays.equals(new String(s.bytes, s.offset, s.length, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(s.bytes, s.offset, s.offset + s.length)); }
}
