package android.ext;

public class LuaExtras {
    /**
     * A fixed string equal to the method name, not an offset.
     */
    public static String getOffset() { return "getOffset"; }
}
