package luaj;

public class LuaBoxValue {
    public LuaValue value;
}
