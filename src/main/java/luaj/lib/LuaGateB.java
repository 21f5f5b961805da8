package luaj.lib;

public class LuaGateB {
    public static String key() { return "key"; }
    public static int flagValue() { return -1; }
}
