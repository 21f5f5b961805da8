package android.app;

public class _u6e4u6e5u6e8u6e6 {
    public static String _۟۠ۨۥۡ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
