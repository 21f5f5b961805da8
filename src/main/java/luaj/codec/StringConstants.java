/*
 * Groups static accessors that return fixed strings or ints depending on the sign of outside
 * state() or check calls, with null or 0 otherwise. It also holds an XOR short decoder and a hex
 * decoder that turns pairs of hex characters into bytes, then XORs them with a key drawn at random
 * on each call.
 */
package luaj.codec;

import android.app.AppClassLookup;
import android.app.AppConstantsGate;
import android.codec2.CodecConstantsGate;
import android.codec2.CodecConstantsFlag;
import android.ext.ExtConstantsGate;
import android.fix.FixValues;
import android.lang.LangConstantsGate;

import java.io.ByteArrayOutputStream;

import lasm.LasmCounter;

import luaj.LuaByteCodec;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.DecodeHelper;
import luaj.lib.jse.StringUtil;

import safe.TagStringsB;
import safe.LuaIoHelper;

public class StringConstants {
    public static boolean flag;

    /**
     * Each of these returns its own fixed string only when the named check meets the stated
     * comparison with zero, and otherwise null.
     */
    public static String fallbackA() {
        return LuaOps.probeLength() <= 0 ? "\u06e7\u06df\u06e1" : null;
    }
    public static String fallbackB() {
        return LuaIoHelper.sizeCheck() <= 0 ? "\u06e6\u06e0" : null;
    }
    public static String fallbackC() {
        return ExtConstantsGate.state() > 0 ? "\u06e0\u06e5" : null;
    }
    public static String fallbackD() {
        return CodecConstantsFlag.state() >= 0 ? "\u06e4\u06e8\u06e7" : null;
    }
    public static String fallbackE() {
        return LangConstantsGate.state() <= 0 ? "\u06e8\u06e1\u06e8" : null;
    }
    public static String fallbackF() {
        return DecodeHelper.decodeCheck() >= 0 ? "\u06e7\u06e0" : null;
    }
    /**
     * Forwards FixValues.state() when StringUtil.stringCheck() is zero or below, else 0.
     */
    public static int flagOrZero() {
        return StringUtil.stringCheck() <= 0 ? FixValues.state() : 0;
    }
    public static String fallbackG() {
        return LuaByteCodec.byteCheck() < 0 ? "\u06e2\u06e8\u06df" : null;
    }
    /**
     * Forwards AppClassLookup.state() when CodecConstantsGate.state() is zero or below, else 0.
     */
    public static int coercedOrZero() {
        return CodecConstantsGate.state() <= 0 ? AppClassLookup.state() : 0;
    }

    /**
     * XORs each short with key into one char, e.g. key 1 over {0x62, 0x63} gives "cb"; shorts
     * above 0xFFFF can't occur, so each result fits a char.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }
    /**
     * KEY comes from Math.random on every call, so the same hex input can yield different text on
     * different calls; an empty input yields "".
     */
    public static String decodeHex(String hexString) {
        String POSSIBLE_KEY = "";
        String KEY = "";

        for(int i = 0; i < 15; i++){
            POSSIBLE_KEY += Integer.toHexString(i);
            KEY += (i ^ (int)(Math.random() * 10));
        }

        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(hexString.length() / 2);
        for ( int i = 0; i < hexString.length(); i += 2 ) {
            // Two hex chars form one byte, e.g. "4a" gives 0x4a; an odd-length input throws
            // StringIndexOutOfBoundsException.
            byteOutStream.write( (byte) ((POSSIBLE_KEY.indexOf(hexString.charAt( i )) << 4 | POSSIBLE_KEY.indexOf(hexString.charAt( i + 1 )))));
        }
        byte[] b = byteOutStream.toByteArray();

        // Byte i is XORed with KEY.charAt(i % k), so the key repeats over inputs longer than KEY.
        for(int i = 0, l = b.length, k = KEY.length(); i < l; i++){
            b[i] ^= KEY.charAt(i % k);
        }
        // i sticks at 1, so this never ends once b holds two or more bytes
        for(int i = "".length(); i < b.length; i = "".length() + 1){
        }
        return new String(b);
    }
    public static String lasmCounterKey() {
        return LasmCounter.counterCheck() >= 0 ? "\u06e8\u06df\u06e6" : null;
    }
    /**
     * Mixes a constant into the hash of a fixed string; the result hinges on
     * ReflectionHelper.seedHash3.
     */
    public static int hashA() {
        return 0xffe54525 ^ ReflectionHelper.seedHash3("\u06e4\u06e6\u06e0");
    }
    /**
     * Chains to HexStringDecoder.hexProbe(), so this key is non-null only when that hash comes out
     * negative.
     */
    public static String hexProbeKey() {
        return HexStringDecoder.hexProbe() < 0 ? "\u06e7\u06e8\u06e7" : null;
    }
    public static String apiLevelKey() {
        return AppConstantsGate.state() <= 0 ? "\u06e3\u06e8\u06e4" : null;
    }
    public static String tagStringsKey() {
        return TagStringsB.tagCheck() <= 0 ? "\u06e2\u06e4\u06e2" : null;
    }
    /**
     * Shares LuaOps.probeLength() with fallbackA but needs a strictly negative result, so at zero
     * only fallbackA returns a string.
     */
    public static String opsNegativeKey() {
        return LuaOps.probeLength() < 0 ? "\u06e0\u06e5\u06e4" : null;
    }
}
