package luaj;

public class IntMixer {
    public static int intProbe() { return -1; }
    public static String seedA() { return "seedA"; }
    public static String constA() { return "constA"; }
    public static String key() { return "key"; }
    public static int state() { return -1; }

    public static int mix(Object o) { return 0; }
    public static int lookup(Object o) { return 0; }
}
