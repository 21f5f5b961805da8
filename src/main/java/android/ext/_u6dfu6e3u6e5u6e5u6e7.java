package android.ext;

public class _u6dfu6e3u6e5u6e5u6e7 {
    public static String _۟ۤۡ۟۟() { return "_۟ۤۡ۟۟"; }
    public static String _۟ۢۧۡۤ() { return "_۟ۢۧۡۤ"; }
    public static String _۟ۦۤ۟ۢ() { return "_۟ۦۤ۟ۢ"; }
}
