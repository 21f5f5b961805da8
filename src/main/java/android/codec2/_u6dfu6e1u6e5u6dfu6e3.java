package android.codec2;

public class _u6dfu6e1u6e5u6dfu6e3 {
    public static int ۥۤۥۣ() { return -1; }
}
