package android.lang;

public class _u6dfu6e6u6e8u6e5u6e6 {
    public static int _۠ۦ۠۟() { return 1; }
}
