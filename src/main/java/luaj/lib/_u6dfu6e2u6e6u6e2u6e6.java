package luaj.lib;

public class _u6dfu6e2u6e6u6e2u6e6 {
    public static String ۥۣ۟(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
