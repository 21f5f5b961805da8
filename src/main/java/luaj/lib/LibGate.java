package luaj.lib;

public class LibGate {
    public static int libLevel() { return -1; }
}
