package com.alvatix.coldDew;

public class LabelDecoder {
    /**
     * Always returns -1.
     */
    public static int check() { return -1; }
}
