package luaj.lib;

public class _u6dfu6e4u6e8u6e1u6e8 {
    public static int _ۣ۟ۤ۠ۤ() { return 1; }

    public static String _ۢۢۦۧ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
