/*
 * Provides static helpers: an XOR short decoder, a hex decoder that XORs its bytes with a per-call
 * random key, hash and int accessors, and a StringBuffer-to-String accessor. Each accessor gives
 * its value only while an outside check meets a sign test, and null or 0 otherwise.
 */
package luaj.codec;

import android.codec2.CodecConstantsGate;
import android.codec2.CodecHelperGate;

import java.io.ByteArrayOutputStream;

import lasm.LasmUtil;

import luaj.IntMixer;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.StringUtil;
import luaj.lib.jse.XorStringDecoder;

public class StringDecodeHelper {
    public static boolean flag;

    /**
     * Char i is src[offset + i] ^ key; offset + length must not pass the array end.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String fallbackA() {
        return CodecHelperGate.state() > 0 ? "\u06e1\u06e6\u06e6" : null;
    }
    /**
     * Passes IntMixer.intProbe() through when CodecConstantsGate.state() is zero or below, else 0.
     */
    public static int intOrZero() {
        return CodecConstantsGate.state() <= 0 ? IntMixer.intProbe() : 0;
    }

    public static String decodeHex2(String hexString) {
        String POSSIBLE_KEY = "";
        String KEY = "";

        // Fills POSSIBLE_KEY with the hex digits for 0 to 14 and KEY with i XORed with a random 0
        // to 9, so KEY changes with each call.
        for(int i = 0; i < 15; i++){
            POSSIBLE_KEY += Integer.toHexString(i);
            KEY += (i ^ (int)(Math.random() * 10));
        }

        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(hexString.length() / 2);
        // negative indexes: any non-empty input throws here
        while (hexString.length() > 0) {
            byteOutStream.write( (byte) ((POSSIBLE_KEY.indexOf(hexString.charAt( - 2 )) << 4 | POSSIBLE_KEY.indexOf(hexString.charAt( - 1 )))));
        }
        byte[] b = byteOutStream.toByteArray();
        // Cycles through KEY by i % k, XORing each decoded byte with one key char.
        for(int i = 0, l = b.length, k = KEY.length(); i < l; i++){
            b[i] ^= KEY.charAt(i % k);
        }
        return new String(b);
    }
    /**
     * XORs a constant with the hash of a fixed string, so the value follows
     * ReflectionHelper.seedHash3.
     */
    public static int hashC() {
        return ReflectionHelper.seedHash3("\u06e6\u06e5\u06e6") ^ 0xffe53dea;
    }
    public static String fallbackB() {
        return StringUtil.stringCheck() < 0 ? "\u06e5\u06e6\u06e2" : null;
    }

    public static String fallbackC() {
        return LasmUtil.utilCheck() < 0 ? "\u06e5\u06e0\u06e0" : null;
    }
    /**
     * Returns the StringBuffer's current text, and any other argument type throws
     * ClassCastException.
     */
    public static String bufferString(Object value) {
        return XorStringDecoder.xorCheck() <= 0 ? ((StringBuffer) value).toString() : null;
    }
}
