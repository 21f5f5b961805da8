package com.alvatix.coldDew;

public class TextFlags {
    public static int state() { return -1; }
}
