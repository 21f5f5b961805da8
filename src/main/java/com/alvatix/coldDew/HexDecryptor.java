package com.alvatix.coldDew;

public class HexDecryptor {
    /**
     * Always returns 1.
     */
    public static int hexLevel() { return 1; }
}
