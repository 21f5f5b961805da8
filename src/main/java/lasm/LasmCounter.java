package lasm;

public class LasmCounter {
    public static int counterCheck() { return 1; }
    public static int count() { return 1; }
    public static int check() { return 1; }
}
