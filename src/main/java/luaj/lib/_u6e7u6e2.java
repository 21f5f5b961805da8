package luaj.lib;

public class _u6e7u6e2 {
    public static String _ۤۦ۠() { return "_ۤۦ۠"; }
    public static String _ۣ۟ۧۢۥ() { return "_ۣ۟ۧۢۥ"; }
    public static String ۥۧۧ() { return "ۥۧۧ"; }
    public static int _ۨۥۨۤ() { return 1; }
    public static StringBuffer _۟ۦۡۦ۟(StringBuffer sb, String s) { return sb.append(s); }
}
