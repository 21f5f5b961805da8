package safe;

import java.util.zip.Deflater;
import java.io.ByteArrayOutputStream;

public class LuaInterop {
    public static int state() { return 1; }
    public static String offsetKey() { return "offsetKey"; }
    public static int check() { return 1; }

    /**
     * Ignores data and returns the ints as "<a,b,c>", so 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeAt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static char charAt(String s, int i) { return s.charAt(i); }
    /**
     * getMessage can be null for a Throwable built without a message.
     */
    public static String message(Throwable e) { return e.getMessage(); }
    public static String messageOf(Throwable e) { return e.getMessage(); }
    public static void setInput(Deflater deflater, byte[] data) { deflater.setInput(data); }
    /**
     * Throws IndexOutOfBoundsException if offset and length reach outside data.
     */
    public static void write(ByteArrayOutputStream out, byte[] data, int offset, int length) { out.write(data, offset, length); }
}
