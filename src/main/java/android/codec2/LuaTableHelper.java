/*
 * Groups static helpers: some transform values, and others return a fixed short string, a count, a
 * number or a map's entry set only when another class's state() reading falls on a given side of
 * zero. Otherwise they return null or 0. The XOR helpers work on their arguments alone and share
 * no state with the state-dependent ones.
 */
package android.codec2;

import android.ext.StringDecoderTable;
import android.fix.FixGate;

import com.alvatix.coldDew.StringDecoder3;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;

import lasm.AsmGate;
import lasm.NumberGate;
import lasm.CountGate;

import luaj.LuaDouble;
import luaj.LuaValue;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.XorStringDecoder;

public class LuaTableHelper {
    public static boolean ready = true;

    /**
     * Character i is shorts[start + i] XOR key, cut to 16 bits. For example, shorts {0x41} with
     * key 0x20 gives "a". If start + len runs past the array, it throws.
     */
    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    public static String resolveTextA() {
        if (XorStringDecoder.state() <= 0) {
            return "\u06e2\u06e6\u06df";
        }
        return null;
    }

    /**
     * The result is the constant XORed with whatever ReflectionHelper.keyOf returns for the fixed
     * string, with no range check on either side.
     */
    public static int obfuscatedKeyA() {
        return 0x1ab67c ^ ReflectionHelper.keyOf("\u06e3\u06e2\u06e8");
    }

    public static int lookupCount() {
        if (CountGate.state() >= 0) {
            return StringDecoder3.value();
        }
        return 0;
    }

    public static String resolveTextB() {
        if (FixGate.state() < 0) {
            return "\u06e3\u06e0\u06e4";
        }
        return null;
    }

    // Hex-decodes the input and XORs it with a key built from random digits.
    public static String decodeHexXor(String input) {
        String src = "";
        String key = "";
        // The loop builds the digit table "0123456789abcde" (15 entries, so 'f' and uppercase
        // letters are not found). It also builds a key of 15 groups: each is a random digit 0-9
        // XORed with i and written in decimal, adding one or two characters.
        for (int i = 0; i < 15; i++) {
            src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        while (src.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        // Two characters make one byte, high nibble first, so "1a" gives (1 << 4) | 10 = 26.
        // Odd-length input makes the last charAt throw. A character missing from the table yields
        // -1, and write keeps only the low 8 bits of the combined value.
        for (int i2 = 0; i2 < input.length(); i2 += 2) {
            bos.write((src.indexOf(input.charAt(i2)) << 4) | src.indexOf(input.charAt(i2 + 1)));
        }
        byte[] data = bos.toByteArray();
        int size = data.length;
        int keyLen = key.length();
        int i3 = 0;
        // Each byte is XORed with a key character code, cycling through the key by index modulo
        // its length.
        while (i3 < size) {
            data[i3] = (byte) (data[i3] ^ key.charAt(i3 % keyLen));
            i3++;
        }
        // The bytes are turned into characters with the platform default charset.
        return new String(data);
    }

    public static String resolveTextC() {
        if (StringDecoderTable.state() > 0) {
            return "\u06df\u06e0\u06e0";
        }
        return null;
    }

    /**
     * The returned value comes from LuaDouble.fmod(a, b), and only while NumberGate reports a
     * positive state.
     */
    public static LuaValue makeDouble(double a, double b) {
        if (NumberGate.state() > 0) {
            return LuaDouble.fmod(a, b);
        }
        return null;
    }

    /**
     * The argument is cast to java.util.Map, so anything else throws ClassCastException. The set
     * returned is the map's own entry view.
     */
    public static Set entries(Object map) {
        if (AsmGate.state() <= 0) {
            return ((Map) map).entrySet();
        }
        return null;
    }
}
