package android.codec2;

import java.io.ByteArrayOutputStream;

public class StreamWriter {
    public static int writeState() { return 1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
    /**
     * write and writeByte behave the same: both keep only the low 8 bits of b.
     */
    public static void write(ByteArrayOutputStream out, int b) { out.write(b); }
    public static void writeByte(ByteArrayOutputStream out, int b) { out.write(b); }
}
