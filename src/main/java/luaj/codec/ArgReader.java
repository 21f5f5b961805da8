package luaj.codec;

import luaj.LuaValue;

public class ArgReader {
    public static int state() { return 1; }
    public static String tag() { return "tag"; }
    /**
     * Reads the entry of v at the integer key i.
     */
    public static LuaValue argAt(LuaValue v, int i) { return v.get(LuaValue.valueOf(i)); }
}
