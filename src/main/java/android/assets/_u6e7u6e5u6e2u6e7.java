package android.assets;

public class _u6e7u6e5u6e2u6e7 {
    public static int _۟ۡ۠۟ۦ() { return -1; }
}
