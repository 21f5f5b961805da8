package luaj.lib.jse;

public class ___15 {
    public static String _̴() { return "_̴"; }

    public static String _̙(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String _̓(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
