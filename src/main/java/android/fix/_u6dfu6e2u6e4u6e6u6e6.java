package android.fix;

public class _u6dfu6e2u6e4u6e6u6e6 {
    public static int _۟۟ۢ۟ۢ() { return 1; }
}
