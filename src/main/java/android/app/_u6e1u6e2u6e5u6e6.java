package android.app;

public class _u6e1u6e2u6e5u6e6 {
    public static String _ۣۤ۟ۧ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
