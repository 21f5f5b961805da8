package android.codec2;

import java.io.ByteArrayOutputStream;

public class CodecStreams {
    public static int state() { return -1; }
    /**
     * Only the low 8 bits of b are written; 300 writes 44.
     */
    public static void write(ByteArrayOutputStream out, int b) { out.write(b); }
}
