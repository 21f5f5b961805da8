package android.ext;

public class _u6e4u6e6u6e7u6e2 {
    public static int _۟ۡۡۨ۟() { return 1; }
}
