package luaj;

public class LabelTable {
    public static String key() { return "key"; }
    public static String tag() { return "tag"; }
}
