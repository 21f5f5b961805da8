package luaj;

public class _u6dfu6e6u6e7u6e8u6e4 {
    public static String _۟۠ۤۤۦ() { return "_۟۠ۤۤۦ"; }
}
