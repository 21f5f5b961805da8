package luaj;

public class LuaParse {
    public static String lengthToken() { return "lengthToken"; }

    public static int toInt(Object o) { return 0; }
}
