package luaj.codec;

public class u792 {
    public static String _̩() { return "_̩"; }
    public static String _̯() { return "_̯"; }
    public static String _̖(String s) { return String.valueOf(s); }
}
