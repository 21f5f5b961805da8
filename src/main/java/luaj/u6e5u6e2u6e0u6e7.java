package luaj;

public class u6e5u6e2u6e0u6e7 {
    public static int _ۡۢۤ۟() { return 1; }
}
