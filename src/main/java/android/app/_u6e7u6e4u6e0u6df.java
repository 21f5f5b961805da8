package android.app;

public class _u6e7u6e4u6e0u6df {
    public static int _۟ۡۨۢۧ() { return 1; }
}
