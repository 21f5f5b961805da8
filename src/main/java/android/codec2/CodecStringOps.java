package android.codec2;

public class CodecStringOps {
    public static int length(String s) { return s.length(); }
    /**
     * Appends the short's decimal value, not a character: 65 appends "65".
     */
    public static StringBuilder appendShort(StringBuilder sb, short s) { return sb.append(s); }
    public static StringBuilder appendChar(StringBuilder sb, char c) { return sb.append(c); }
}
