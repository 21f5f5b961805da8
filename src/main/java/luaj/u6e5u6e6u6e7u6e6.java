package luaj;

public class u6e5u6e6u6e7u6e6 {
    public static String _۟۟ۡۦۡ(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
