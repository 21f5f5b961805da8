package luaj.codec;

public class u798 {
    public static String _̎(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
