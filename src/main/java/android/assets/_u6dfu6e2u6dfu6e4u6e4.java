package android.assets;

public class _u6dfu6e2u6dfu6e4u6e4 {
    public static int _۟ۥۦۡۥ() { return -1; }
}
