package android.lang;

public class _u6e3u6e1u6e7u6e4 {
    public static int _۟ۥۣۣ۠() { return -1; }
}
