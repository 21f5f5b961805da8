package android.codec;

import luaj.LuaValue;

public class _u6dfu6e2u6e4u6e3u6e6 {
    public static String _۟ۡ۟ۢۢ(LuaValue v) { return v.tojstring(); }
}
