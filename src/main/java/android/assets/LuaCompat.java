package android.assets;

public class LuaCompat {
    /**
     * check() always returns 1, so positive checks pass.
     */
    public static int check() { return 1; }
}
