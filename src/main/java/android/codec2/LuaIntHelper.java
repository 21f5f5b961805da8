package android.codec2;

public class LuaIntHelper {
    public static String key() { return "key"; }
}
