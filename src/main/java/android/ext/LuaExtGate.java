package android.ext;

public class LuaExtGate {
    /**
     * Always 1; it takes no input and keeps no state.
     */
    public static int extLevel() { return 1; }
}
