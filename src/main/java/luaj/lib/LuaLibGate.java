package luaj.lib;

public class LuaLibGate {
    public static int state() { return -1; }
}
