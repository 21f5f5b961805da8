/*
 * Static helpers that produce strings and an int key. decodeChars XORs a slice of a short array
 * with a 16-bit key. Each of textOne to textSix returns a fixed short literal when its probe,
 * counter or rank call has the required sign, and null otherwise, so callers must accept null.
 * threshold mixes a constant with a string hash, and its sign gates textThree here and keyFour in
 * LuaArithHelper.
 */
package luaj.lib.jse;

import android.fix.ResultProbe;
import android.fix.ValueProbe;

import java.io.ByteArrayOutputStream;

import lasm.LasmCounter;
import lasm.LasmRank;

public class DecodeHelper {
    public static boolean flag = true;

    // XORs each value with the key to rebuild the characters.
    public static String decodeChars(short[] data, int offset, int length, int key) {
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
        if (ResultProbe.probe() <= 0) {
            return "\u06e5\u06e5\u06e8";
        }
        return null;
    }

    public static String textTwo() {
        if (LasmCounter.count() > 0) {
            return "\u06e0\u06e8\u06e3";
        }
        return null;
    }

    public static String textThree() {
        if (threshold() > 0) {
            return "\u06e4\u06e3\u06e1";
        }
        return null;
    }

    public static String textFour() {
        if (LasmRank.rank() <= 0) {
            return "\u06e1\u06df";
        }
        return null;
    }

    public static String textFive() {
        if (LasmRank.rank() <= 0) {
            return "\u06e0\u06e6\u06e7";
        }
        return null;
    }

    public static String textSix() {
        if (ValueProbe.probe() <= 0) {
            return "\u06e0\u06e5\u06e7";
        }
        return null;
    }

    /**
     * Gives the same value on every call, since hashOf calls String.hashCode, which depends only
     * on the characters; XOR with the constant gives the number whose sign textThree and
     * LuaArithHelper.keyFour test.
     */
    public static int threshold() {
        return 0x1abad0 ^ ReflectionHelper.hashOf("\u06e4\u06e7\u06e8");
    }

    public static int decodeCheck() { return 1; }
}
