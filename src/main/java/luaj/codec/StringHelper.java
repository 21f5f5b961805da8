package luaj.codec;

import java.io.ByteArrayOutputStream;

public class StringHelper {
    public static String seed() { return "seed"; }
    public static int sizeLevel() { return 1; }
    public static int state() { return 1; }
    public static String prefix() { return "prefix"; }
    public static String finishMessageOffset() { return "finishMessageOffset"; }
    public static String key() { return "key"; }
    public static int ready() { return 1; }
    /**
     * toByteArray and toBytes both return a fresh copy of out's bytes.
     */
    public static byte[] toByteArray(ByteArrayOutputStream out) { return out.toByteArray(); }
    public static byte[] toBytes(ByteArrayOutputStream out) { return out.toByteArray(); }

    /**
     * data is never read; the result only lists a, b and c, e.g. "<0,4,2>".
     */
    public static String decodeText(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int level() { return 1; }
}
