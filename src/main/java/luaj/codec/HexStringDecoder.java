/*
 * Holds small static helpers: an XOR short-to-char decoder, a hex-string byte decoder and a set of
 * accessors. Each accessor returns a fixed value or a field only when some outside state() or
 * check call meets a sign test, and otherwise returns null or 0.
 */
package luaj.codec;

import android.codec.CodecDecodeGate;
import android.app.AppHexGate;
import android.codec2.CodecHexKeys;
import android.assets.AssetHexGate;
import android.fix.FixHexGate;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import lasm.LasmHelper;

import luaj.LuaCodec;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.XorStringDecoder;

import safe.DeviceInfoCodec;

public class HexStringDecoder {
    public static boolean flag;

    /**
     * Each output char is the source short XORed with key, e.g. key 1 over {0x62, 0x63} gives
     * "cb"; offset + length must stay within src, and a negative length throws
     * NegativeArraySizeException.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Each fallback method returns its fixed string only while the named check meets its sign
     * test, otherwise null, so callers must handle null.
     */
    public static String fallbackA() {
        return DeviceInfoCodec.deviceCheck() < 0 ? "\u06e2\u06e3\u06e2" : null;
    }
    public static String fallbackB() {
        return AssetHexGate.state() > 0 ? "\u06e4\u06e8\u06e0" : null;
    }
    public static int hexProbe() {
        return ReflectionHelper.seedHash3("\u06e3\u06e8\u06e2") ^ 0xffe548c3;
    }
    public static String fallbackC() {
        return LuaCodec.codecCheck() > 0 ? "\u06e6\u06e1\u06e8" : null;
    }
    /**
     * A cleared reference returns null even when the check passes, and a non-WeakReference
     * argument throws ClassCastException.
     */
    public static Object unwrapRef(Object ref) {
        return CodecDecodeGate.state() >= 0 ? ((WeakReference) ref).get() : null;
    }
    public static String fallbackD() {
        return FixHexGate.state() <= 0 ? "\u06e4\u06e5\u06e6" : null;
    }
    public static String fallbackE() {
        return XorStringDecoder.xorCheck() < 0 ? "\u06e1\u06e6\u06e2" : null;
    }
    /**
     * Passes CodecHexKeys.state() through unchanged when LasmHelper.lasmCheck() is non-negative,
     * else 0.
     */
    public static int bridgedOrZero() {
        return LasmHelper.lasmCheck() >= 0 ? CodecHexKeys.state() : 0;
    }
    public static String fallbackF() {
        return AppHexGate.state() > 0 ? "\u06e5\u06e0" : null;
    }

    public static String decodeHex(String hexString) {
        String POSSIBLE_KEY = "";
        String KEY = "";

        // POSSIBLE_KEY gets one lowercase hex digit per i from 0 to 14; KEY gets i XORed with a
        // random 0 to 9, as one or two decimal digits, so KEY differs from call to call.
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

        // XORs each byte with KEY's chars in turn, wrapping by i % k.
        for(int i = 0, l = b.length, k = KEY.length(); i < l; i++){
            b[i] ^= KEY.charAt(i % k);
        }
        return new String(b);
    }

    /**
     * Always -1, so callers testing it against zero get a fixed outcome.
     */
    public static int state() { return -1; }
}
