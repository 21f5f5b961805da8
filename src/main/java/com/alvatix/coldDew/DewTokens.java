package com.alvatix.coldDew;

public class DewTokens {
    /**
     * Each method returns its own name as a literal.
     */
    public static String keyToken() { return "keyToken"; }
    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
}
