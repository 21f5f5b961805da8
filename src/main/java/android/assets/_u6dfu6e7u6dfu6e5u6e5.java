package android.assets;

public class _u6dfu6e7u6dfu6e5u6e5 {
    public static String ۥۣۨۨ(StringBuilder sb) { return sb.toString(); }
}
