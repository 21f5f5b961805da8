package luaj;

public class _u6dfu6e0u6e1u6e6 {
    public static String _ۧ۠ۡ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
