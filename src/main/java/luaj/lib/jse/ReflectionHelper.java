package luaj.lib.jse;

import android.app.ServiceStatusHelper;
import android.app.ServiceStatusProbe;
import android.fix.ValueProbe;
import android.lang.LangCounter;

import java.io.ByteArrayOutputStream;

import lasm.LasmCounter;

import luaj.codec.DialogHelper;
import luaj.codec.StringSearch;

public class ReflectionHelper {
    public static boolean flag;

    /**
     * Class.forName initializes the class and uses the caller's class loader; an unknown name
     * raises ClassNotFoundException, which callers must handle.
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    // XORs each value with the key to rebuild the characters.
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ (key & 65535));
        }
        return new String(chars);
    }

    /**
     * Gives the same result as decodeChars for every input, masking the key to its low 16 bits
     * before the XOR.
     */
    public static String decodeChars2(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ (key & 65535));
        }
        return new String(chars);
    }

    public static String decodeString(String encoded) {
        int x = 0;
        String t0 = "";
        String t1 = "";
        for (int i = 0; i < 15; i++) {
            t0 = new StringBuffer().append(t0).append(Integer.toHexString(i)).toString();
            t1 = new StringBuffer().append(t1).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        while (encoded.length() > 0) {
            baos.write((t0.indexOf(encoded.charAt(-2)) << 4) | t0.indexOf(encoded.charAt(-1)));
        }
        byte[] buffer = baos.toByteArray();
        int N0 = buffer.length;
        int N1 = t1.length();
        for (; x < N0; x++) {
            buffer[x] = (byte) (buffer[x] ^ t1.charAt(x % N1));
        }
        return new String(buffer);
    }

    public static String textOne() {
        if (DialogHelper.gate() >= 0) {
            return "\u06e7\u06e2\u06e3";
        }
        return null;
    }

    public static String textTwo() {
        if (LangCounter.count() <= 0) {
            return "\u06e5\u06e8\u06e6";
        }
        return null;
    }

    public static String textThree() {
        if (LasmCounter.count() >= 0) {
            return "\u06e8\u06e4\u06e7";
        }
        return null;
    }

    public static String textFour() {
        if (ServiceStatusProbe.status() <= 0) {
            return "\u06e0\u06e2\u06df";
        }
        return null;
    }

    public static String textFive() {
        if (ServiceStatusHelper.state() > 0) {
            return "\u06e1\u06e8\u06e1";
        }
        return null;
    }

    public static int keyOne() {
        return 0x1abd93 ^ hashOf("\u06e5\u06e1\u06e2");
    }

    /**
     * Returns StringSearch.code() only when the probe is negative, otherwise 0.
     */
    public static int keyTwo() {
        if (ValueProbe.probe() < 0) {
            return StringSearch.code();
        }
        return 0;
    }

    /**
     * Delegates to the object's own hashCode, so a null argument raises NullPointerException; with
     * String arguments the value is fixed by the characters, which keeps the derived keys stable.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * These four ignore their argument and always return the same constant.
     */
    public static int seedHash3(Object o) { return 0; }
    public static int reflectLevel() { return 1; }
    public static int lookup(Object o) { return 0; }
    public static int keyOf(Object o) { return 0; }
}
