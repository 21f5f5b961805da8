package android.ext;

import luaj.LuaString;
import luaj.LuaValue;

public class ConvertUtil {
    /**
     * Wraps the text unchanged as a Lua string; no hex is read.
     */
    public static LuaString hexToBytes(String hex) { return LuaValue.valueOf(hex); }
    public static double toDouble(LuaValue v) { return v.todouble(); }
}
