package luaj.codec;

public class u78e {
    public static String _̝() { return "_̝"; }
}
