package android.codec2;

public class _u6e2u6e2u6e5u6e4 {
    public static String _ۣ۟۟۟() { return "_ۣ۟۟۟"; }
    public static int _۟ۢۧ۠ۨ() { return 0; }
}
