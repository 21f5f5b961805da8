package com.alvatix.coldDew;

public class StringDecryptor {
    public static String shift() { return "shift"; }
    public static String hint2() { return "hint2"; }
    public static String keyW() { return "keyW"; }
    public static String get() { return "get"; }
    public static int state() { return -1; }
    public static int check() { return -1; }

    public static String decrypt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
