package luaj.lib.jse;

public class _u826 {
    public static String _̎(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
