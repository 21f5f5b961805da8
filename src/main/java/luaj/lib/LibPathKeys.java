package luaj.lib;

public class LibPathKeys {
    public static String key() { return "key"; }
    public static int state() { return 1; }
}
