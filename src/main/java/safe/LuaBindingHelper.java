package safe;

public class LuaBindingHelper {
    /**
     * Returns the constant 1 on every call.
     */
    public static int state() { return 1; }
}
