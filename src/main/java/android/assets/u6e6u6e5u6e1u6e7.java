package android.assets;

public class u6e6u6e5u6e1u6e7 {
    public static int _ۣ۟ۢۨۤ() { return 1; }
}
