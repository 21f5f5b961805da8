package luaj.codec;

public class u788 {
    public static int _̒(Object o) { return 0; }
}
