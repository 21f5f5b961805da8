package lasm;

public class TextGate {
    public static int state() { return 1; }
}
