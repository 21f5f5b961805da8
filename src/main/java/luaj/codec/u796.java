package luaj.codec;

public class u796 {
    public static String _̙() { return "_̙"; }
    public static String _̶() { return "_̶"; }
    public static String _͇() { return "_͇"; }
    public static int _̓() { return 1; }
}
