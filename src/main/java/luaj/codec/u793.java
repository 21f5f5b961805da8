package luaj.codec;

public class u793 {
    public static int _̞() { return -1; }
    public static int _̬(String s, int c) { return s.indexOf(c); }

    public static String _̓(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
