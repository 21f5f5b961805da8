package com.alvatix.coldDew;

public class DewSeeds {
    public static String keyToken() { return "keyToken"; }
    /**
     * Always returns -1.
     */
    public static int seedState() { return -1; }
}
