package safe;

public class TagStringsB {
    /**
     * tagCheck, tagLevel and state return 1; tag returns -1.
     */
    public static int tagCheck() { return 1; }
    public static int tagLevel() { return 1; }
    public static int state() { return 1; }
    public static int tag() { return -1; }
}
