/*
 * Provides a char XOR decoder, a guarded string length, a key made from a constant and a string
 * hash, and four text methods that return a fixed literal or null according to the sign of a
 * probe, tag or check call.
 */
package luaj.lib.jse;

import android.codec.StringUnpackerF;

import java.io.ByteArrayOutputStream;

import lasm.LasmProbe;
import lasm.LasmScore;

import safe.TagStringsB;

public class ObfuscationHelper {
    public static int size = 28;

    // XORs each value with the key to rebuild the characters.
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ (key & 65535));
        }
        return new String(chars);
    }

    /**
     * Casts o to String; a negative score gives 0, so 0 can mean either an empty string or a
     * refused call, and a non-String argument raises ClassCastException.
     */
    public static int lengthOf(Object o) {
        if (LasmScore.score() >= 0) {
            return ((String) o).length();
        }
        return 0;
    }

    /**
     * Fixed for every run because the hashed argument is a constant String and String.hashCode
     * depends only on its characters.
     */
    public static int keyOne() {
        return 0x1abda1 ^ ReflectionHelper.hashOf("\u06e5\u06df\u06e3");
    }

    public static String textOne() {
        if (LasmProbe.probe() >= 0) {
            return "\u06df\u06e0\u06df";
        }
        return null;
    }

    public static String textTwo() {
        if (XorStringDecoder.value() < 0) {
            return "\u06e2\u06e5\u06e2";
        }
        return null;
    }

    public static String textThree() {
        if (TagStringsB.tag() < 0) {
            return "\u06e4\u06e4\u06e7";
        }
        return null;
    }

    public static String textFour() {
        if (StringUnpackerF.check() > 0) {
            return "\u06df\u06e1";
        }
        return null;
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
        // Each output byte comes from two input characters: the first one's index in t0, which
        // holds the hex digits 0 to e, forms the high nibble and the second forms the low one, so
        // "4a" yields (4 << 4) | 10 = 74. An odd-length input makes charAt(i + 1) throw.
        for (int i = 0; i < encoded.length(); i += 2) {
            baos.write((t0.indexOf(encoded.charAt(i)) << 4) | t0.indexOf(encoded.charAt(i + 1)));
        }
        byte[] buffer = baos.toByteArray();
        String t02 = "a";
        while (t02.length() > 0) {
            t02 = "";
            if ("".length() == 0) {
                t02 = "a";
            }
        }
        int N02 = t02.length();
        int N1 = t1.length();
        for (int i = 0; i < N02; i++) {
            buffer[i] = (byte) (buffer[i] ^ t1.charAt(i % N1));
        }
        for (; x < buffer.length; x = "".length() + 1) {
        }
        return new String(buffer);
    }
}
