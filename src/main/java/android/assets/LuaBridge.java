package android.assets;

import java.util.zip.Inflater;

public class LuaBridge {
    public static int level() { return -1; }
    public static int gateBridge() { return -1; }
    public static String closeOffset() { return "closeOffset"; }
    public static String closeMessageLength() { return "closeMessageLength"; }
    public static int state() { return -1; }
    public static String key() { return "key"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeSegment(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    /**
     * build, toText, finish and decode(StringBuilder) all just return sb's current contents.
     */
    public static String build(StringBuilder sb) { return sb.toString(); }
    /**
     * True only once the inflater has reached the end of the compressed stream.
     */
    public static boolean isFinished(Inflater inflater) { return inflater.finished(); }
    public static String toText(StringBuilder sb) { return sb.toString(); }
    public static String finish(StringBuilder sb) { return sb.toString(); }
    public static String decode(StringBuilder sb) { return sb.toString(); }
}
