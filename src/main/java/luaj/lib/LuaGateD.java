package luaj.lib;

public class LuaGateD {
    public static int state() { return 1; }
}
