package luaj.lib;

import java.io.File;

public class _u6e7u6e7u6e4u6e7 {
    public static int _۟۠ۡۢۧ() { return 1; }
    public static boolean _۟ۢۥۨۦ(File f) { return f.exists(); }
}
