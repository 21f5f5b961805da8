package lasm;

public class NumberGate {
    public static int state() { return 1; }
}
