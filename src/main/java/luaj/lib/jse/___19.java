package luaj.lib.jse;

public class ___19 {
    public static int _̶() { return -1; }
}
