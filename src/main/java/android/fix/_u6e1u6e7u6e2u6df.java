package android.fix;

public class _u6e1u6e7u6e2u6df {
    public static int _۠۟ۢ۟() { return -1; }
}
