package android.assets;

public class CharIndex {
    public static String indexToken() { return "indexToken"; }
    /**
     * Returns -1 when c is absent; a null s throws NullPointerException.
     */
    public static int indexOf(String s, char c) { return s.indexOf(c); }
}
