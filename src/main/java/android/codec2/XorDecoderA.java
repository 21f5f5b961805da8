/*
 * Provides a hex-string decoder that XORs the decoded bytes with a key of random digits built on
 * each call. It also has a routine that XORs a short array into a string, and a key value mixed
 * from a constant and ClassLoadHelper.keyOf. The methods are static and independent of one
 * another, and none reads the enabled flag.
 */
package android.codec2;

import java.io.ByteArrayOutputStream;

import luaj.codec.ClassLoadHelper;

public class XorDecoderA {
    public static boolean enabled = false;

    /**
     * The result is the constant XORed with whatever ClassLoadHelper.keyOf returns for the fixed
     * string.
     */
    public static int obfuscatedKeyA() {
        return 0x1aba6a ^ ClassLoadHelper.keyOf("\u06e4\u06e4\u06e7");
    }

    // Hex-decodes the input and XORs it with a key built from random digits.
    public static String decodeHexXor(String input) {
        String src = "";
        String key = "";
        // The key digits come from Math.random, so two calls on the same input can use different
        // keys and return different strings.
        for (int i = 0; i < 15; i++) {
            src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        // Two input characters form each byte, high nibble first. The input length must be even,
        // or charAt throws on the last pair.
        for (int i2 = 0; i2 < input.length(); i2 += 2) {
            bos.write((src.indexOf(input.charAt(i2)) << 4) | src.indexOf(input.charAt(i2 + 1)));
        }
        byte[] data = bos.toByteArray();
        int size = data.length;
        int keyLen = key.length();
        // Key character i % keyLen is applied, so a 20-character key starts over at byte 20.
        for (int i3 = 0; i3 < size; i3++) {
            data[i3] = (byte) (data[i3] ^ key.charAt(i3 % keyLen));
        }
        int i4 = 0;
        while (i4 < data.length) {
            i4 = new StringBuffer().append("").length() + 1;
        }
        return new String(data);
    }

    /**
     * The caller must keep start + len within the array; each char is shorts[start + i] ^ key.
     */
    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }
}
