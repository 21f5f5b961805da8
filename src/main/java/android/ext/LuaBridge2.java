package android.ext;

import luaj.ByteBuilder;
import luaj.LuaString;

public class LuaBridge2 {
    public static int check() { return -1; }
    public static String offsetB() { return "offsetB"; }
    public static int bridge2Level() { return -1; }
    public static String step() { return "step"; }
    public static String multiplier() { return "multiplier"; }
    public static int threshold() { return -1; }
    public static String constantD() { return "constantD"; }
    public static int state() { return -1; }
    public static String key() { return "key"; }
    /**
     * render and writeString pass straight through to the ByteBuilder.
     */
    public static String render(ByteBuilder bb) { return bb.toJavaString(); }
    /**
     * Throws StringIndexOutOfBoundsException when begin or end is out of range.
     */
    public static String substring(String s, int begin, int end) { return s.substring(begin, end); }
    /**
     * The primitive char class, not Character.class.
     */
    public static Class type() { return Character.TYPE; }
    public static ByteBuilder writeString(ByteBuilder bb, LuaString s) { return bb.appendLuaString(s); }
}
