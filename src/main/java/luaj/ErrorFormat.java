package luaj;

public class ErrorFormat {
    public static int probeReader() { return 1; }
    public static String keyNn() { return "keyNn"; }
    public static String describe(Exception e) { return e.toString(); }
}
