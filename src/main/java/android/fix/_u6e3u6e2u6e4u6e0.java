package android.fix;

public class _u6e3u6e2u6e4u6e0 {
    public static String ۥۣۡ۠() { return "ۥۣۡ۠"; }
}
