package android.ext;

import luaj.LuaString;
import luaj.LuaValue;

public class LuaStringBridge {
    /**
     * Wraps the Java string as a Lua string.
     */
    public static LuaString toLuaString(String s) { return LuaValue.valueOf(s); }
}
