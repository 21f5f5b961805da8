package luaj.lib.jse;

public class _u6dfu6dfu6e2u6e0u6e6 {
    public static int _ۤۡ۟ۧ_3(String s) { return 0; }
}
