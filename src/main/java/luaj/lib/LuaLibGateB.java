package luaj.lib;

public class LuaLibGateB {
    public static int check() { return 1; }
    public static String gate() { return "gate"; }
}
