package lasm;

public class LasmSeed {
    public static String seedToken() { return "seedToken"; }
}
