package luaj.lib.jse;

public class StringTable {
    public static int kind() { return -1; }
    public static int state() { return -1; }
    public static String constantG() { return "constantG"; }
    public static String finishErrorLength() { return "finishErrorLength"; }
    /**
     * Throws NumberFormatException for text not valid in the radix; "ff" with radix 16 gives 255.
     */
    public static int parseRadix(String s, int radix) { return Integer.parseInt(s, radix); }
}
