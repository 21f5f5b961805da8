package luaj.lib;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class BufferAppender {
    public static int check() { return 1; }
    public static int bufferProbe() { return 1; }
    public static int level() { return 1; }
    public static String key() { return "key"; }
    public static String abortErrorKey() { return "abortErrorKey"; }
    public static int state() { return 1; }
    public static StringBuffer append(StringBuffer sb, String s) { return sb.append(s); }
    public static StringBuffer appendTo(StringBuffer sb, String s) { return sb.append(s); }
    /**
     * null when c is not an array class.
     */
    public static Class component(Class c) { return c.getComponentType(); }
    /**
     * Returns the number of bytes written into buf; badly formed compressed data throws
     * DataFormatException.
     */
    public static int inflate(Inflater inflater, byte[] buf) throws DataFormatException { return inflater.inflate(buf); }
    public static Class[] interfaces(Class c) { return c.getInterfaces(); }
    public static StringBuffer write(StringBuffer sb, String s) { return sb.append(s); }
    /**
     * null when c is not an array class.
     */
    public static Class resolve(Class c) { return c.getComponentType(); }

    /**
     * Gives a, b and c in angle brackets: 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeChunk(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
