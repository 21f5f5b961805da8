package android.codec2;

import java.io.ByteArrayOutputStream;

public class u6e5u6e2u6e5u6e6 {
    public static int _۟ۥ۟ۦۣ() { return -1; }
    public static void _۟ۦۧۤۦ(ByteArrayOutputStream out, int b) { out.write(b); }
}
