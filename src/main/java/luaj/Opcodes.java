package luaj;

public class Opcodes {
    /**
     * Delegates to Lua.isK with the same argument.
     */
    public static boolean isK(int i) { return Lua.isK(i); }
}
