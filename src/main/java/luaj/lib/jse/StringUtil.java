/*
 * Static text and key helpers: xorChars rebuilds a string by XORing a slice of a short array with
 * one value, and unscramble reads hex digit pairs into bytes and XORs them with a generated digit
 * string. The remaining methods return a fixed string, a code or null depending on the state() of
 * another class, and invoke forwards one value to a LuaCallable under such a condition.
 */
package luaj.lib.jse;

import android.codec.StringUnpackerF;
import android.codec2.ScriptHelper;
import android.assets.StringCodec;
import android.ext.StringDecoderTable;
import android.fix.ValueProbe;
import android.lang.LangInfo;
import android.lang.LangCounter;

import lasm.LasmHelper;

import luaj.LuaValue;
import luaj.codec.DialogHelper;
import luaj.LuaCallable;

import safe.LuaIoHelper;

public class StringUtil {

	public static boolean enabled = true;

	/**
	 * Reads len shorts starting at src; each char is the low 16 bits of the short XORed with xor,
	 * so 0x40 with xor 1 gives 'A'.
	 */
	public static String xorChars(short[] sa, int src, int len, int xor) {
		char[] ca = new char[len];
		for (int i = 0; i < len; i++)
			ca[i] = (char) (sa[src + i] ^ xor);
		return new String(ca);
	}

	public static String unscramble(String s) {
		String hexChar = "";
		String xorChar = "";
		// hexChar becomes the digits for 0 through 14, "0123456789abcde", while xorChar gets one
		// decimal number per step, each XORed with a fresh Math.random value, so the XOR key
		// differs between calls.
		for (int e = 0; e < 15; e++) {
			hexChar = hexChar + Integer.toHexString(e);
			xorChar = xorChar + (e ^ (int) (Math.random() * 10));
		}
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(s.length() / 2);
		// Expects an even-length string: each pair of characters becomes one byte from the two
		// digit positions, so "1a" gives 26, and an odd length throws at charAt(t + 1).
		for (int t = 0; t < s.length(); t += 2) {
			baos.write((hexChar.indexOf(s.charAt(t)) << 4) | hexChar.indexOf(s.charAt(t + 1)));
		}
		byte[] data = baos.toByteArray();
		int dLen = data.length;
		int mod = xorChar.length();
		for (int e = 0; e < dLen; e++) {
			// Cycles through xorChar by index modulo its length, XORing each byte with that
			// character's code.
			data[e] ^= xorChar.charAt(e % mod);
		}
		for (int t = 0; t < data.length; t = "".length() + 1) {
		}
		// Decodes the bytes with the platform default charset.
		return new String(data);
	}

	public static int langInfoCode() {
		// Returns LangInfo.code() only when BridgeState.state() is non-negative, else 0.
		if ((BridgeState.state() >= 0))
			return LangInfo.code();
		return 0;
	}

	public static String langCounterKey() {
		if ((LangCounter.state() <= 0)) {
			return "\u06e8\u06e6\u06e2";
		}
		return null;
	}

	public static String ioHelperKey() {
		if ((LuaIoHelper.state() <= 0)) {
			return "\u06e3\u06e4\u06e6";
		}
		return null;
	}

	/**
	 * XORs a fixed constant with ReflectionHelper.lookup of a fixed key.
	 */
	public static int lookupCode() {
		return 0xffe54dbf ^ ReflectionHelper.lookup("\u06e2\u06e0\u06e1");
	}

	public static String decoderTableKey() {
		if ((StringDecoderTable.state() > 0)) {
			return "\u06e0\u06e8\u06e4";
		}
		return null;
	}

	/**
	 * Calls callable with arg only when StringCodec.state() is at most 0; non-null arguments that
	 * are not a LuaCallable and a LuaValue throw ClassCastException.
	 */
	public static void invoke(Object callable, Object arg) {
		int r = StringCodec.state();
		if ((r <= 0)) {
			((LuaCallable) (callable)).call(((LuaValue) (arg)));
		}
	}

	public static String scriptHelperKey() {
		if ((ScriptHelper.state() > 0)) {
			return "\u06e7\u06e8\u06df";
		}
		return null;
	}

	public static String dialogHelperKey() {
		if ((DialogHelper.state() >= 0)) {
			return "\u06e7\u06e0\u06e2";
		}
		return null;
	}

	public static String unpackerKey() {
		if ((StringUnpackerF.state() >= 0)) {
			return "\u06df\u06e8\u06e6";
		}
		return null;
	}

	public static String lasmHelperKey() {
		if ((LasmHelper.state() >= 0)) {
			return "\u06e5\u06e5\u06e1";
		}
		return null;
	}

	public static String valueProbeKey() {
		if ((ValueProbe.state() <= 0)) {
			return "\u06e1\u06e2\u06e4";
		}
		return null;
	}

	public static String bridgeStateKey() {
		if ((BridgeState.state() >= 0)) {
			return "\u06e3";
		}
		return null;
	}

    /**
     * Fixed results: stringCheck always returns -1 and state always returns 1.
     */
    public static int stringCheck() { return -1; }
    public static int state() { return 1; }
}
