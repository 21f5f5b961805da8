package safe;

public class CharAccess {
    public static String offsetA() { return "offsetA"; }
    /**
     * Throws StringIndexOutOfBoundsException when i is outside 0 to s.length() - 1.
     */
    public static char charAt(String s, int i) { return s.charAt(i); }
}
