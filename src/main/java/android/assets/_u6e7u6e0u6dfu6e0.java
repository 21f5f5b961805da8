package android.assets;

public class _u6e7u6e0u6dfu6e0 {
    public static int _ۣ۠۟۟() { return 1; }
}
