package luaj.lib;

public class _u6e2u6e4u6e8 {
    public static String _ۣ۟۟۠ۥ() { return "_ۣ۟۟۠ۥ"; }
    public static int _۟ۢۦۤۢ() { return 1; }
}
