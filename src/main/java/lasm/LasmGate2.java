package lasm;

public class LasmGate2 {
    public static int lasm2Level() { return 1; }
}
