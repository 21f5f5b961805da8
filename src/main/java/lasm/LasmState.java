package lasm;

public class LasmState {
    public static int state() { return 1; }
}
