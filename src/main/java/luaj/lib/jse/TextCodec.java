/*
 * Static text helpers matching those in StringUtil: unscramble and xorChars perform the same
 * steps, each key method returns a fixed string or null depending on the state() of the named
 * class, and lookupCode XORs a constant with ReflectionHelper.lookup.
 */
package luaj.lib.jse;

import android.assets.StringCodec;
import android.fix.ProbeGate;

import com.alvatix.coldDew.ReflectiveHexDecryptor;

import luaj.StringConstants;
import luaj.LuaCodec;
import luaj.codec.HexStringDecoder;

public class TextCodec {
    /**
     * Unlike StringUtil.enabled, this starts as false, the default for a static boolean.
     */
    public static boolean enabled;

    /**
     * Same hex-pair parsing and cycling XOR as StringUtil.unscramble, with the same even-length
     * requirement and a random digit key rebuilt on every call.
     */
    public static String unscramble(String s) {
        String hexChar = "";
        String xorChar = "";
        for (int e = 0; e < 15; e++) {
            hexChar = hexChar + Integer.toHexString(e);
            xorChar = xorChar + (e ^ (int) (Math.random() * 10));
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(s.length() / 2);
        for (int t = 0; t < s.length(); t += 2) {
            baos.write((hexChar.indexOf(s.charAt(t)) << 4) | hexChar.indexOf(s.charAt(t + 1)));
        }
        byte[] data = baos.toByteArray();
        int dLen = data.length;
        int mod = xorChar.length();
        for (int e = 0; e < dLen; e++) {
            data[e] ^= xorChar.charAt(e % mod);
        }
        for (int t = 0; t < data.length; t = "".length() + 1) {
        }
        return new String(data);
    }

    public static String hexDecoderKey() {
        // hexDecoderKey and hexDecoderTag share the condition state() <= 0, while
        // hexDecoderNegativeKey needs state() < 0; when HexStringDecoder.state() is 0, the first
        // two return their strings and the third returns null.
        if ((HexStringDecoder.state() <= 0)) {
            return "\u06e8\u06e8\u06e4";
        }
        return null;
    }

    public static String luaCodecKey() {
        if ((LuaCodec.state() >= 0)) {
            return "\u06e3\u06e0";
        }
        return null;
    }

    public static String constantsKey() {
        if ((StringConstants.state() > 0)) {
            return "\u06e6\u06e4\u06e6";
        }
        return null;
    }

    /**
     * Same per-char XOR as StringUtil.xorChars; reading past the end of sa throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] sa, int src, int len, int xor) {
        char[] ca = new char[len];
        for (int i = 0; i < len; i++)
            ca[i] = (char) (sa[src + i] ^ xor);
        return new String(ca);
    }

    public static String probeGateKey() {
        if ((ProbeGate.state() <= 0)) {
            return "\u06e6\u06e6\u06e1";
        }
        return null;
    }

    public static String stringCodecKey() {
        if ((StringCodec.state() <= 0)) {
            return "\u06df\u06e0\u06e8";
        }
        return null;
    }

    public static String hexDecoderTag() {
        if ((HexStringDecoder.state() <= 0)) {
            return "\u06e1\u06e4\u06e7";
        }
        return null;
    }

    /**
     * The result comes from ReflectionHelper.lookup of a fixed key, XORed with a constant.
     */
    public static int lookupCode() {
        return 0x1ac1a3 ^ ReflectionHelper.lookup("\u06e6\u06e2\u06df");
    }

    public static String hexDecoderNegativeKey() {
        if ((HexStringDecoder.state() < 0)) {
            return "\u06e1\u06e2\u06e5";
        }
        return null;
    }

    public static String decryptorKey() {
        // Non-null only when ReflectiveHexDecryptor.state() is non-negative.
        if ((ReflectiveHexDecryptor.state() >= 0)) {
            return "\u06e4\u06e3\u06e7";
        }
        return null;
    }

}
