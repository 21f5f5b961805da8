package lasm;

public class LasmBuffer {
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static StringBuffer append(StringBuffer sb, String s) { return sb.append(s); }
}
