/*
 * Offers the same three kinds of static helper as XorDecoderA: a hex-and-XOR decoder, a
 * short-array XOR conversion and a constant-mixed key. Here the key is taken through
 * ClassLoadHelper.keyOf on a two-character string. The enabled flag starts true and none of these
 * methods reads it.
 */
package android.codec2;

import java.io.ByteArrayOutputStream;

import luaj.codec.ClassLoadHelper;

public class XorDecoderB {
    public static boolean enabled = true;

    /**
     * Converts len shorts starting at start, each XORed with key and cut to 16 bits. start + len
     * must stay within the array.
     */
    public static String xorShortsToString(short[] shorts, int start, int len, int key) {
        char[] buf = new char[len];
        for (int i = 0; i < len; i++) {
            buf[i] = (char) (shorts[start + i] ^ key);
        }
        return new String(buf);
    }

    // Hex-decodes the input and XORs it with a key built from random digits.
    public static String decodeHexXor(String input) {
        String src = "";
        String key = "";
        // The table and key are built as in the sibling decoders: the table is "0123456789abcde",
        // and the key is random digits XORed with 0 to 14.
        for (int i = 0; i < 15; i++) {
            src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append(((int) (Math.random() * 10.0d)) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        // For example, "7e" gives (7 << 4) | 14 = 126. Odd-length input throws on the final
        // charAt.
        for (int i2 = 0; i2 < input.length(); i2 += 2) {
            bos.write((src.indexOf(input.charAt(i2)) << 4) | src.indexOf(input.charAt(i2 + 1)));
        }
        byte[] data = bos.toByteArray();
        String tmp = "a";
        while (tmp.length() > 0) {
            tmp = "";
            if ("".length() == 0) {
                tmp = "a";
            }
        }
        int size = tmp.length();
        int keyLen = key.length();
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
     * Mixes 56418 with the keyOf result for a fixed two-character string. The int is returned as
     * computed.
     */
    public static int obfuscatedKeyA() {
        return 56418 ^ ClassLoadHelper.keyOf("\u06e3\u06e7");
    }
}
