package android.assets;

public class LoopHexStringCodec {
    public static String xorChars(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
