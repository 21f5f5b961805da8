package android.codec;

import luaj.LuaValue;

public class ValueText {
    /**
     * Throws NullPointerException if v is null, since tojstring is called on it.
     */
    public static String textOf(LuaValue v) { return v.tojstring(); }
}
