package android.fix;

public class ValueProbe {
    public static int probeLevel() { return -1; }
    public static int state() { return -1; }
    public static int probe() { return -1; }
}
