package luaj;

public class LuaByteCodec {
    public static int byteCheck() { return 1; }
    public static int byteLevel() { return -1; }
}
