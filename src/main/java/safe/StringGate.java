package safe;

import java.util.zip.Deflater;

public class StringGate {
    public static String mask() { return "mask"; }
    public static int gateLevel() { return 1; }
    public static String guard() { return "guard"; }
    public static String getSeed() { return "getSeed"; }
    public static String key() { return "key"; }
    public static int gate() { return -1; }
    public static int state() { return -1; }
    public static int check() { return 1; }

    /**
     * Ignores data; the ints come back as "<a,b,c>", so 1, 2, 3 gives "<1,2,3>".
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * After end the Deflater must not be used again; its native memory is released.
     */
    public static void end(Deflater deflater) { deflater.end(); }
}
