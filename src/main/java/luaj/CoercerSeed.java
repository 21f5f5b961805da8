package luaj;

public class CoercerSeed {
    public static String seed() { return "seed"; }
}
