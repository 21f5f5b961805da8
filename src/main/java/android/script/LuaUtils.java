package android.script;

public class LuaUtils {
    /**
     * Always returns 1.
     */
    public static int check() { return 1; }
}
