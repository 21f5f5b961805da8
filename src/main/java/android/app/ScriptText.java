package android.app;

public class ScriptText {
    /**
     * Ignores data entirely, so equal ints always give equal text.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
