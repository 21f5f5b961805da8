package android.codec2;

public class _u6dfu6e2u6e8u6e6u6e2 {
    public static int _ۨۨۥۨ(String s) { return s.length(); }
    public static StringBuilder ۥ۠۟۠(StringBuilder sb, short s) { return sb.append(s); }
    public static StringBuilder _۟ۧۡۢۡ(StringBuilder sb, char c) { return sb.append(c); }
}
