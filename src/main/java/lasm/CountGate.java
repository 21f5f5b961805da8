package lasm;

public class CountGate {
    public static int state() { return 1; }
}
