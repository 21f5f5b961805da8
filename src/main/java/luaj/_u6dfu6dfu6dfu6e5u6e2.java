package luaj;

public class _u6dfu6dfu6dfu6e5u6e2 {
    public static int _ۣ۟ۡۧ۟(Object o) { return 0; }
}
