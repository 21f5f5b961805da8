package android.ext;

import luaj.LuaValue;

public class _u6e3u6e8u6e4u6e8 {
    public static String ۦۡۥ۠(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static double _۟ۦ۟۠ۤ(LuaValue v) { return v.todouble(); }
}
