package android.fix;

import luaj.LuaString;
import luaj.LuaValue;

public class _u6dfu6e7u6e6u6dfu6e3 {
    public static LuaString _ۣۣ۟ۡ۟(LuaValue v) { return v.checkstring(); }
}
