package android.app;

public class u6e5u6e5u6e2u6e1 {
    public static int _۟ۥۣ۟۟() { return 1; }
}
