package lasm;

public class LasmUtil {
    public static int utilCheck() { return 1; }
}
