package luaj.lib;

import java.util.zip.Inflater;

public class LuaIoLibWrapper {
    public static String offsetA() { return "offsetA"; }
    public static String window() { return "window"; }
    public static String constantF() { return "constantF"; }
    public static int state() { return 1; }
    public static String closeKey() { return "closeKey"; }
    public static String key() { return "key"; }
    /**
     * Replaces any earlier input of inflater with all of data.
     */
    public static void setInput(Inflater inflater, byte[] data) { inflater.setInput(data); }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
