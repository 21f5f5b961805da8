package android.app;

public class u6e5u6dfu6e2u6df {
    public static int _ۧۦ۟ۨ() { return 1; }
}
