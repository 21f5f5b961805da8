package luaj;

public class LuaStringTable {
    public static String xorKey() { return "xorKey"; }
    public static String key() { return "key"; }
    public static String span() { return "span"; }

    public static String decodeWith(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
