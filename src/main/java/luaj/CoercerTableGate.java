package luaj;

public class CoercerTableGate {
    public static int state() { return 1; }
}
