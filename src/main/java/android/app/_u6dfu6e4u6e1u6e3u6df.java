package android.app;

public class _u6dfu6e4u6e1u6e3u6df {
    public static String _ۧۤ۠ۦ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
