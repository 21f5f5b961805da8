package android.ext;

import luaj.LuaValue;

public class ExtGate {
    public static int level() { return 1; }
    public static double doubleOf(LuaValue v) { return v.todouble(); }
}
