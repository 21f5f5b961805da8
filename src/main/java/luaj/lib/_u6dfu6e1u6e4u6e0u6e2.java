package luaj.lib;

public class _u6dfu6e1u6e4u6e0u6e2 {
    public static String ۦۦۦۡ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
