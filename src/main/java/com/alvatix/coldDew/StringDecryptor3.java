package com.alvatix.coldDew;

import luaj.ByteBuilder;
import luaj.LuaValue;

public class StringDecryptor3 {
    public static String seedB() { return "seedB"; }
    public static int decryptLevel() { return -1; }
    public static int level() { return -1; }
    public static String keyY() { return "keyY"; }
    public static String finishLength() { return "finishLength"; }
    public static String finishMessageLength() { return "finishMessageLength"; }
    public static String hashInput() { return "hashInput"; }
    public static int state() { return -1; }
    public static int checkNeg() { return -1; }
    public static LuaValue bytesOf(ByteBuilder b) { return b.toValue(); }
    public static String emptyString() { return ""; }
    public static String emptyText() { return ""; }
    public static String nextChunk() { return ""; }
    public static String seed() { return ""; }
    public static String seedA() { return ""; }
    public static String seedText() { return ""; }
}
