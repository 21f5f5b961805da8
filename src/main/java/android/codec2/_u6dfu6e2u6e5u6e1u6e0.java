package android.codec2;

public class _u6dfu6e2u6e5u6e1u6e0 {
    public static int _ۤۤۡۡ() { return 1; }
}
