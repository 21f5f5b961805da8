package luaj.lib.jse;

public class JseFlags {
    /**
     * state is -1 and flagState is 1, both fixed.
     */
    public static int state() { return -1; }
    public static int flagState() { return 1; }

    public static String offsetToken() { return "offsetToken"; }
}
