package luaj.codec;

public class ProbeGate {
    /**
     * Always 1.
     */
    public static int level() { return 1; }
}
