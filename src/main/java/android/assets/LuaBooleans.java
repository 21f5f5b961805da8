package android.assets;

public class LuaBooleans {
    public static Boolean trueValue() { return Boolean.TRUE; }
}
