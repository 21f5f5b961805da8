package luaj.lib;

public class LibCoercerText {
    public static int state() { return 1; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
