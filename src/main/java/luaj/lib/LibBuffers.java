package luaj.lib;

public class LibBuffers {
    public static String modeKey() { return "modeKey"; }
    public static String offsetKey() { return "offsetKey"; }
    public static String prefixKey() { return "prefixKey"; }
    public static int state() { return 1; }
    public static StringBuffer append(StringBuffer sb, String s) { return sb.append(s); }
}
