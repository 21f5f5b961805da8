package lasm;

public class LasmScore {
    public static int score() { return 1; }
}
