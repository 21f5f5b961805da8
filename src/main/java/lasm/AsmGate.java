package lasm;

public class AsmGate {
    public static int state() { return -1; }
}
