package luaj.lib;

public class KeyHash {
    /**
     * Gives 0 for every object, null included.
     */
    public static int of(Object o) { return 0; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
