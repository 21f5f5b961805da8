package com.alvatix.coldDew;

public class DecoderProbe {
    /**
     * Always returns -1.
     */
    public static int probe() { return -1; }
}
