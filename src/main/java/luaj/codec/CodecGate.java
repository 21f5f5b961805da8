package luaj.codec;

public class CodecGate {
    /**
     * Always 1; lengthToken below always returns the literal text "lengthToken".
     */
    public static int gateState() { return 1; }

    public static String lengthToken() { return "lengthToken"; }
}
