package android.fix;

public class u6e6u6e1u6e4u6e2 {
    public static String _ۡۡۥۤ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String _ۣۤ۠ۥ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
