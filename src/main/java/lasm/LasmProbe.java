package lasm;

public class LasmProbe {
    public static int probe() { return 1; }
}
