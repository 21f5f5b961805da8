package luaj.codec;

import java.io.ByteArrayOutputStream;
import luaj.Lua;

public class u787 {
    public static String _̔() { return "_̔"; }
    public static String _̬() { return "_̬"; }
    public static byte[] _̕(ByteArrayOutputStream out) { return out.toByteArray(); }
    public static int[] _̘() { return Lua.OPMODES; }
}
