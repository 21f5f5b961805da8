package luaj;

import java.io.DataInputStream;

public class LuaClosable {
    public static byte[] data;
    public DataInputStream input;
}
