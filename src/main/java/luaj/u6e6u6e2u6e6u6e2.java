package luaj;

public class u6e6u6e2u6e6u6e2 {
    public static String _ۣۧۨۢ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
