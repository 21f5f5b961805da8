package luaj.codec;

import android.codec._u6dfu6e4u6e4u6e8u6e5;
import android.app.u6e5u6dfu6e2u6df;
import android.codec2._u6e2u6e2u6e5u6e4;
import android.assets._u6e7u6e0u6dfu6e0;
import android.fix._u6dfu6e2u6e4u6e6u6e6;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import lasm.LasmHelper;

import luaj.LuaCodec;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.XorStringDecoder2;

import safe.DeviceInfoCodec;

public class HexStringDecoder {
    public static boolean flag;

    /**
     * This works like StringConstants.xorShortsToString, with the same bounds rule.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String fallbackA() {
        return DeviceInfoCodec.deviceCheck() < 0 ? "\u06e2\u06e3\u06e2" : null;
    }
    public static String fallbackB() {
        return _u6e7u6e0u6dfu6e0._ۣ۠۟۟() > 0 ? "\u06e4\u06e8\u06e0" : null;
    }
    /**
     * StringConstants.hexProbeKey returns its string only when this value is negative.
     */
    public static int hexProbe() {
        return ReflectionHelper.seedHash3("\u06e3\u06e8\u06e2") ^ 0xffe548c3;
    }
    public static String fallbackC() {
        return LuaCodec.codecCheck() > 0 ? "\u06e6\u06e1\u06e8" : null;
    }
    /**
     * The cast throws ClassCastException on anything other than a WeakReference. get() gives null
     * once the referent has been cleared.
     */
    public static Object unwrapRef(Object ref) {
        return _u6dfu6e4u6e4u6e8u6e5._ۣۨۡۧ() >= 0 ? ((WeakReference) ref).get() : null;
    }
    public static String fallbackD() {
        return _u6dfu6e2u6e4u6e6u6e6._۟۟ۢ۟ۢ() <= 0 ? "\u06e4\u06e5\u06e6" : null;
    }
    public static String fallbackE() {
        return XorStringDecoder2.xorCheck() < 0 ? "\u06e1\u06e6\u06e2" : null;
    }
    /**
     * A result of 0 can come from either branch.
     */
    public static int bridgedOrZero() {
        return LasmHelper.lasmCheck() >= 0 ? _u6e2u6e2u6e5u6e4._۟ۢۧ۠ۨ() : 0;
    }
    public static String fallbackF() {
        return u6e5u6dfu6e2u6df._ۧۦ۟ۨ() > 0 ? "\u06e5\u06e0" : null;
    }

    public static String decodeHex(String hexString) {
        String POSSIBLE_KEY = "";
        String KEY = "";

        // This builds the same digit table and random per-call KEY as StringConstants.decodeHex.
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

        // KEY has 15 digits, so byte 15 reuses digit 0.
        for(int i = 0, l = b.length, k = KEY.length(); i < l; i++){
            b[i] ^= KEY.charAt(i % k);
        }
        return new String(b);
    }

    public static int state() { return -1; }
}
