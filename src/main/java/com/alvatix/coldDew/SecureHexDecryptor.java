package com.alvatix.coldDew;

public class SecureHexDecryptor {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
