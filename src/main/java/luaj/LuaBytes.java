package luaj;

import java.io.ByteArrayOutputStream;

public class LuaBytes {
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String offsetToken() { return "offsetToken"; }
    public static String lengthToken() { return "lengthToken"; }
    public static byte[] toByteArray(ByteArrayOutputStream out) { return out.toByteArray(); }
}
