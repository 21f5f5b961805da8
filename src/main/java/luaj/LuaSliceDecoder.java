package luaj;

public class LuaSliceDecoder {
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static int sliceState() { return -1; }

    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
}
