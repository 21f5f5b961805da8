package android.codec2;

public class _u6e2u6e8u6dfu6e7 {
    public static int _۟ۡ۠ۡۢ() { return 1; }
}
