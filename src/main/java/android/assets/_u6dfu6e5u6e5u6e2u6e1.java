package android.assets;

public class _u6dfu6e5u6e5u6e2u6e1 {
    public static Boolean _ۧۡۤ۟() { return Boolean.TRUE; }
}
