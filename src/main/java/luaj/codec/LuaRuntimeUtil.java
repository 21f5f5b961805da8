/*
 * Gathers static helpers for the Lua runtime: an XOR short decoder, a hex-pair byte decoder and
 * accessors. The accessors unbox a LuaBoxValue, return LuaDouble.ZERO or the default time zone, or
 * return fixed strings, each only while an outside state() or check call meets a sign test.
 * Otherwise they return null or 0.
 */
package luaj.codec;

import android.codec.CodecDecodeGate;
import android.app.AppRuntimeGate;
import android.assets.AssetRuntimeGate;
import android.assets.AssetRuntimeFlag;
import android.ext.ExtRuntimeGate;

import java.io.ByteArrayOutputStream;
import java.util.TimeZone;

import luaj.LuaBoxValue;
import luaj.LuaDouble;
import luaj.LuaValue;
import luaj.LuaCodec;
import luaj.lib.jse.ReflectionHelper;
import luaj.lib.jse.DecodeHelper;

public class LuaRuntimeUtil {
    public static int seed = 66;

    /**
     * Same mapping as the other copies: char i is src[offset + i] ^ key, and the caller must keep
     * offset + length within the array.
     */
    public static String xorShortsToString(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Fixed string when ExtRuntimeGate.state() is zero or below, null above; fallbackB uses the
     * same gate but excludes zero.
     */
    public static String fallbackA() {
        return ExtRuntimeGate.state() <= 0 ? "\u06e4\u06e4\u06e1" : null;
    }
    /**
     * Combines the hash of a fixed string with a constant, so the result depends only on how
     * ReflectionHelper.seedHash3 hashes.
     */
    public static int hashB() {
        return ReflectionHelper.seedHash3("\u06e4\u06e3\u06e1") ^ 0x0001aba09;
    }
    public static String fallbackB() {
        return ExtRuntimeGate.state() < 0 ? "\u06e0\u06e1\u06e1" : null;
    }
    public static String fallbackC() {
        return AssetRuntimeFlag.state() >= 0 ? "\u06e5\u06e6\u06df" : null;
    }
    /**
     * Reads the boxed value field, and a holder of any other class throws ClassCastException.
     */
    public static LuaValue luaValueOf(Object holder) {
        return AssetRuntimeGate.state() <= 0 ? ((LuaBoxValue) holder).value : null;
    }
    public static LuaDouble zeroDouble() {
        return CodecDecodeGate.state() > 0 ? LuaDouble.ZERO : null;
    }
    /**
     * Gives the JVM default zone only when LuaCodec.codecCheck() is non-negative.
     */
    public static TimeZone zoneOrNull() {
        return LuaCodec.codecCheck() >= 0 ? TimeZone.getDefault() : null;
    }
    public static String fallbackD() {
        return AppRuntimeGate.state() > 0 ? "\u06e7\u06e8\u06e1" : null;
    }
    public static String fallbackE() {
        return DecodeHelper.decodeCheck() >= 0 ? "\u06e5\u06e5\u06df" : null;
    }
    public static String fallbackF() {
        return AppRuntimeGate.state() > 0 ? "\u06e2\u06e4" : null;
    }

    /**
     * Builds a fresh random KEY per call, as the other decoders do, then reads the input two chars
     * at a time.
     */
    public static String decodeWithTable(String hexString) {
        String POSSIBLE_KEY = "";
        String KEY = "";

        for(int i = 0; i < 15; i++){
            POSSIBLE_KEY += Integer.toHexString(i);
            KEY += (i ^ (int)(Math.random() * 10));
        }

        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(hexString.length() / 2);
        for ( int i = 0; i < hexString.length(); i += 2 ) {
            // High nibble from the first char, low from the second: "4a" gives 4 << 4 | 10 = 0x4a.
            // An odd length throws StringIndexOutOfBoundsException at i + 1.
            byteOutStream.write( (byte) ((POSSIBLE_KEY.indexOf(hexString.charAt( i )) << 4 | POSSIBLE_KEY.indexOf(hexString.charAt( i + 1 )))));
        }
        // never ends: del is set back to "a" on every pass
        String del = "a";
        while (del.length() > 0) {
            del = "";
            if ("".length() == 0) {
                del = "a";
            }
        }
        byte[] b = byteOutStream.toByteArray();

        for(int i = 0, l = del.length(), k = KEY.length(); i < l; i++){
            b[i] ^= KEY.charAt(i % k);
        }
        for(int i = "".length(); i < b.length; i = "".length() + 1){
        }
        return new String(b);
    }

    /**
     * Non-null only when LuaCodec.codecCheck() is strictly positive, unlike zoneOrNull, which also
     * accepts zero.
     */
    public static String fallbackG() {
        return LuaCodec.codecCheck() > 0 ? "\u06e7\u06e7\u06e5" : null;
    }
}
