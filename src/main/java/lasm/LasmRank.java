package lasm;

public class LasmRank {
    public static int rank() { return 1; }
}
