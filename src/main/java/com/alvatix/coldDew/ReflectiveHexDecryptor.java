package com.alvatix.coldDew;

public class ReflectiveHexDecryptor {
    /**
     * Always returns 1.
     */
    public static int state() { return 1; }
}
