package luaj.codec;

import java.util.zip.Inflater;

public class ReflectionBridge {
    public static String key() { return "key"; }
    /**
     * After end the inflater can't be used again. reverse turns "abc" into "cba".
     */
    public static void release(Inflater inflater) { inflater.end(); }
    public static String reverse(String s) { return new StringBuilder(s).reverse().toString(); }
}
