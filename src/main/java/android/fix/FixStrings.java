package android.fix;

import luaj.LuaString;
import luaj.LuaValue;

public class FixStrings {
    /**
     * Gives the value as a Lua string through checkstring.
     */
    public static LuaString stringOf(LuaValue v) { return v.checkstring(); }
}
