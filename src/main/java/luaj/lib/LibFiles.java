package luaj.lib;

import java.io.File;

public class LibFiles {
    public static int state() { return 1; }
    public static boolean exists(File f) { return f.exists(); }
}
