package luaj.lib;

public class _u6e4u6e2u6e1u6e7 {
    public static String _ۨ۟ۦۣ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
