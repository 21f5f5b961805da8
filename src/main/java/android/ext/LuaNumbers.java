package android.ext;

import luaj.LuaValue;

public class LuaNumbers {
    public static double toDouble(LuaValue v) { return v.todouble(); }
}
