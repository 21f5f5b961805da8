package luaj.codec;

public class u786 {
    public static String _̒(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
