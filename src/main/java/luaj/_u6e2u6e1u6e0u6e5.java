package luaj;

public class _u6e2u6e1u6e0u6e5 {
    public static String _ۣ۟ۡۧۢ() { return "_ۣ۟ۡۧۢ"; }
}
