package android.ext;

import luaj.LuaString;

public class LuaStreamBridge {
    public static int streamLevel() { return -1; }
    public static int state() { return -1; }
    public static String mode() { return "mode"; }
    public static int check() { return -1; }
    /**
     * Copies len bytes from the string at strOffset into bytes at arrayOffset.
     */
    public static void copyFrom(LuaString s, int strOffset, byte[] bytes, int arrayOffset, int len) { s.copyInto(strOffset, bytes, arrayOffset, len); }
    /**
     * A null object gives "null".
     */
    public static String toText(Object o) { return String.valueOf(o); }
    public static Object wrap(Object o) { return o; }
}
