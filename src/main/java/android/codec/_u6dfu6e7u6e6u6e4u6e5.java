package android.codec;

public class _u6dfu6e7u6e6u6e4u6e5 {
    public static int _۟ۥ۟ۦ۠() { return -1; }
}
