package lasm;

public class LasmHelper {
    public static int lasmCheck() { return 1; }
    public static int state() { return 1; }
}
