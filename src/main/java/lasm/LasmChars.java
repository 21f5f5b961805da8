package lasm;

public class LasmChars {
    public static int charState() { return -1; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static char charAt(String s, int i) { return s.charAt(i); }
}
