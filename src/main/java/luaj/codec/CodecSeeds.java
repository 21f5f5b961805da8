package luaj.codec;

public class CodecSeeds {
    /**
     * Each key method returns its own name as text; state is always 1.
     */
    public static String pathKey() { return "pathKey"; }
    public static String modeKey() { return "modeKey"; }
    public static String classKey() { return "classKey"; }
    public static int state() { return 1; }
}
