package safe;

public class LuaStringHelper {
    /**
     * Returns the constant -1 on every call.
     */
    public static int helperLevel() { return -1; }
}
