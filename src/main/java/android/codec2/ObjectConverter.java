package android.codec2;

import luaj.LuaString;
import luaj.LuaValue;

public class ObjectConverter {
    public static int convertLevel() { return 1; }
    public static int ready() { return 1; }
    public static int probe() { return 1; }
    public static String closeLength() { return "closeLength"; }
    public static String finishTailLength() { return "finishTailLength"; }

    /**
     * The four short[] methods ignore data and return the same text for the same ints.
     */
    public static String fillShorts2(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeShorts(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeAt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static StringBuilder appendChar(StringBuilder sb, char c) { return sb.append(c); }
    /**
     * appendInt and append(sb, int) both add decimal text, so 42 appends "42".
     */
    public static StringBuilder appendInt(StringBuilder sb, int i) { return sb.append(i); }
    /**
     * A null o appends the four characters "null".
     */
    public static StringBuilder appendObject(StringBuilder sb, Object o) { return sb.append(o); }
    public static int length(String s) { return s.length(); }
    public static int lengthOf(String s) { return s.length(); }
    /**
     * Builds the Lua string from raw bytes, with no charset decoding.
     */
    public static LuaString toLuaString(byte[] bytes) { return LuaValue.valueOf(bytes); }
    public static StringBuilder append(StringBuilder sb, int i) { return sb.append(i); }
}
