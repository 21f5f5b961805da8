package android.assets;

public class _u6dfu6dfu6e6u6e3u6e1 {
    public static int _ۢۢۧۢ() { return 1; }
}
