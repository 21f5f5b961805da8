package luaj.lib;

public class _u6e0u6e4u6e1u6df {
    public static int ۦ۠۟ۧ(Object o) { return 0; }

    public static String _ۡۦۤۥ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
