package android.app;

public class AppText {
    public static String textToken() { return "textToken"; }
    /**
     * Gives the decimal text of i, with a leading minus for negatives.
     */
    public static String valueOf(int i) { return String.valueOf(i); }
}
