package com.alvatix.coldDew;

import java.lang.reflect.Array;

public class StringDecoder2 {
    public static int check() { return -1; }
    public static int ioLevel() { return -1; }
    public static int gateDecoder() { return -1; }
    public static String hint() { return "hint"; }
    public static String constantE() { return "constantE"; }
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
    public static int state() { return 1; }

    /**
     * These four ignore data: 1, 2, 3 gives "<1,2,3>".
     */
    public static String decodeShorts(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String fillTable2(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeError(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * The hex methods are unsigned and lowercase: 255 gives "ff", -1 gives "ffffffff".
     */
    public static String digitOf(int i) { return Integer.toHexString(i); }
    public static String hex(int i) { return Integer.toHexString(i); }
    public static String indexKey(int i) { return Integer.toHexString(i); }
    public static String keyAt(int i) { return Integer.toHexString(i); }
    /**
     * Unwraps for primitive arrays; a wrong type or index throws.
     */
    public static void setArrayElement(Object array, int index, Object value) { Array.set(array, index, value); }
    public static String toHex(int i) { return Integer.toHexString(i); }
    public static String toHexString(int i) { return Integer.toHexString(i); }
    public static String toText(int i) { return Integer.toHexString(i); }
    /**
     * These four append the number in decimal, so 255 appends "255".
     */
    public static StringBuffer appendInt(StringBuffer sb, int i) { return sb.append(i); }
    public static StringBuffer appendXor(StringBuffer sb, int i) { return sb.append(i); }
    public static StringBuffer charKey(StringBuffer sb, int i) { return sb.append(i); }
    public static StringBuffer mixIn(StringBuffer sb, int i) { return sb.append(i); }
}
