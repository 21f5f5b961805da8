package luaj.codec;

public class LuaKeySeeds {
    /**
     * Both return their own names as literal text.
     */
    public static String keyToken() { return "keyToken"; }
    public static String seedToken() { return "seedToken"; }
}
