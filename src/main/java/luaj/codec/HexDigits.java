package luaj.codec;

public class HexDigits {
    /**
     * e.g. s "0123456789abcdef" and 'c' give 12; -1 when absent.
     */
    public static int digitValue(String s, int c) { return s.indexOf(c); }
}
