package android.codec;

import java.nio.charset.StandardCharsets;
import luaj.LuaValue;

public class NativeBridge {
    public static int ready() { return 1; }
    public static String key3() { return "key3"; }
    public static int gateNative() { return -1; }
    public static String key() { return "key"; }
    public static int state() { return -1; }

    public static String decodeMessage(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static boolean contains(String s, String part) { return s.contains(part); }
    /**
     * Always encodes as UTF-8, independent of the platform default charset.
     */
    public static byte[] toBytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }
    /**
     * Short.TYPE is the class of the primitive short, not Short.class.
     */
    public static Class type() { return Short.TYPE; }
    public static String toText(LuaValue v) { return v.tojstring(); }
}
