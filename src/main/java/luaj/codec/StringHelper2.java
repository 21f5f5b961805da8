package luaj.codec;

public class StringHelper2 {
    public static int level() { return 1; }
}
