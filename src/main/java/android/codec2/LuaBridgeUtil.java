package android.codec2;

import luaj.CallInfo;
import java.util.zip.DataFormatException;
import java.lang.reflect.Array;
import luaj.LuaString;

public class LuaBridgeUtil {
    public static int check() { return -1; }
    public static int utilLevel() { return -1; }
    public static String keyK() { return "keyK"; }
    public static String finishErrorOffset() { return "finishErrorOffset"; }
    public static String getSeed() { return "getSeed"; }
    public static String key() { return "key"; }
    public static String tag() { return "tag"; }
    public static String seed() { return "seed"; }

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String decodeString(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
    public static String getDescription(CallInfo info) { return info.description; }
    public static void handle(DataFormatException e) { e.printStackTrace(); }
    public static Object newArray(Class type, int length) { return Array.newInstance(type, length); }
    public static String substring(LuaString s, int begin, int end) { return s.substring(begin, end).tojstring(); }
}
