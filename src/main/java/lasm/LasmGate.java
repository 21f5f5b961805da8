package lasm;

public class LasmGate {
    public static int lasmLevel() { return -1; }
    public static int check() { return 1; }
    public static int lasm2Level() { return 1; }
}
