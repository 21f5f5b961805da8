package android.ext;

public class _u6dfu6e7u6e1u6e6u6e5 {
    public static int _۟ۥۧۦۣ() { return -1; }
    public static String _۟ۡۨۢۥ() { return "_۟ۡۨۢۥ"; }
}
