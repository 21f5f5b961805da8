package lasm;

public class LasmRandom {
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }

    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
    public static double random() { return Math.random(); }
}
