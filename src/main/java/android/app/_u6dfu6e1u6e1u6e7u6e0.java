package android.app;

public class _u6dfu6e1u6e1u6e7u6e0 {
    public static int _۠۠ۨ() { return 1; }
}
