package luaj.lib.jse;

public class _u829 {
    public static String _̓() { return "_̓"; }
}
