package android.fix;

public class _u6dfu6e2u6e2u6e5u6e1 {
    public static String _۠ۤ۠() { return "_۠ۤ۠"; }
    public static Class _ۣۧ۟ۤ(Object o) { return o.getClass(); }
}
