package safe;

import java.io.FileInputStream;
import java.io.IOException;

public class ObjectAccessor {
    public static int state() { return 1; }
    public static String key() { return "key"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * readNBytes stops short only at end of stream, so an empty file gives 0.
     */
    public static int readFully(FileInputStream input, byte[] data) throws IOException { return input.readNBytes(data, 0, data.length); }
    /**
     * Returns null for Object, for interfaces and for primitive types.
     */
    public static Class type(Class c) { return c.getSuperclass(); }
}
