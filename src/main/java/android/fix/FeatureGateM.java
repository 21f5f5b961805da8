package android.fix;

import luaj.codec.ChunkReader;
import luaj.codec.FunctionState;
import luaj.LuaString;
import luaj.LuaValue;

public class FeatureGateM {
    public static int mLevel() { return 1; }
    public static int state() { return -1; }
    public static String getKey() { return "getKey"; }
    public static String key() { return "key"; }

    public static String decodeIt(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * Passes the state to the reader's mainFunction.
     */
    public static void attach(ChunkReader reader, FunctionState state) { reader.mainFunction(state); }
    /**
     * Gives the char's code, so 'A' gives 65. Throws on null.
     */
    public static int charToInt(Character c) { return c.charValue(); }
    public static int level() { return 0; }
    /**
     * Wraps the name as a Lua string.
     */
    public static LuaString toChunkName(String name) { return LuaValue.valueOf(name); }
}
