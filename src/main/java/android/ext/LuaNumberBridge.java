package android.ext;

import luaj.LuaValue;

public class LuaNumberBridge {
    public static double toDouble(LuaValue v) { return v.todouble(); }
}
