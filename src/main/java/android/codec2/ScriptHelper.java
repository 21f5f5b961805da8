package android.codec2;

import com.alvatix.coldDew.StringDecoder2;

import java.io.ByteArrayOutputStream;

import lasm.AsmGate;
import lasm.TextGate;

import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.StringUtil;

public class ScriptHelper {
    public static int seed = 34;

    /**
     * Each short is XORed with key and narrowed to a char; len 0 gives an empty string.
     */
    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    public static String resolveTextA() {
        if (TextGate.state() < 0) {
            return "\u06e6\u06e3\u06e1";
        }
        return null;
    }

    // Hex-decodes the input; the XOR step indexes outside the array for any non-empty result.
    public static String decodeHexXor(String input) {
        String src = "";
        String key = "";
        // src ends as "0123456789abcde". key gets one or two decimal characters per step, so its
        // length is between 15 and 30 and changes from call to call.
        for (int i = 0; i < 15; i++) {
            src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        // Each character pair becomes one byte, e.g. "3c" gives (3 << 4) | 12 = 60. Input of odd
        // length throws on the final charAt.
        for (int i2 = 0; i2 < input.length(); i2 += 2) {
            bos.write((src.indexOf(input.charAt(i2)) << 4) | src.indexOf(input.charAt(i2 + 1)));
        }
        byte[] data = bos.toByteArray();
        int size = data.length;
        int keyLen = key.length();
        while (size > 0) {
            data[-1] = (byte) (data[-1] ^ key.charAt(-1 % keyLen));
        }
        int i4 = 0;
        while (i4 < data.length) {
            i4 = new StringBuffer().append("").length() + 1;
        }
        return new String(data);
    }

    public static String resolveTextB() {
        if (StringUtil.state() < 0) {
            return "\u06df\u06e7\u06e0";
        }
        return null;
    }

    public static String resolveTextC() {
        if (AsmGate.state() <= 0) {
            return "\u06e8";
        }
        return null;
    }

    /**
     * The result mixes the constant with the keyOf value for a fixed string; its sign decides the
     * branch taken in resolveCount.
     */
    public static int obfuscatedKeyA() {
        return 1748628 ^ ReflectionHelper.keyOf("\u06e1\u06df\u06e5");
    }

    public static int resolveCount() {
        if (obfuscatedKeyA() >= 0) {
            return StringDecoder2.state();
        }
        return 0;
    }

    public static int state() { return 1; }
    public static int check() { return 1; }
}
