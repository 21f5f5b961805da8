package luaj.lib;

public class LibHelper {
    public static String xorDecode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
