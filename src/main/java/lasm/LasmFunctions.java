package lasm;

import luaj.LuaFunction;

public class LasmFunctions {
    public static int functionState() { return 1; }

    public static String functionToken() { return "functionToken"; }
    public static String nameOf(LuaFunction f) { return f.tojstring(); }
}
