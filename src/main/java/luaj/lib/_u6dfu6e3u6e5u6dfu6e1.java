package luaj.lib;

public class _u6dfu6e3u6e5u6dfu6e1 {
    public static String _ۧۥۦۤ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
