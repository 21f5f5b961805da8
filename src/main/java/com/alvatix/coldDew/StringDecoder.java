package com.alvatix.coldDew;

import java.util.zip.Deflater;
import luaj.ByteBuilder;

public class StringDecoder {
    public static int check() { return -1; }
    public static String key() { return "key"; }
    public static String altKey() { return "altKey"; }
    public static String baseKey() { return "baseKey"; }
    public static String key2() { return "key2"; }
    /**
     * Tells the deflater that no more input follows.
     */
    public static void finish(Deflater deflater) { deflater.finish(); }
    /**
     * Asks the builder for room before and after its content.
     */
    public static void reserve(ByteBuilder b, int before, int after) { b.reserve(before, after); }
    /**
     * The primitive double type.
     */
    public static Class type() { return Double.TYPE; }
}
