package luaj.codec;

public class CodecStrings {
    public static String modeKey() { return "modeKey"; }
    public static String typeKey() { return "typeKey"; }
    /**
     * Resolves to String.valueOf(Object), so a null s gives the text "null".
     */
    public static String valueOf(String s) { return String.valueOf(s); }
}
