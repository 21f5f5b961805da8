package luaj;

public class LuaDoubleFactory {
    public static LuaNumber valueOfDouble(double d) { return LuaValue.valueOf(d); }
}
