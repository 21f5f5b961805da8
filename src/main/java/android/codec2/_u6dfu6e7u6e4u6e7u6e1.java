package android.codec2;

public class _u6dfu6e7u6e4u6e7u6e1 {
    public static String _ۣ۟ۦۣۨ() { return "_ۣ۟ۦۣۨ"; }

    public static String _ۣۤۤۧ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
