/*
 * Static helpers that turn fixed data into strings and ints: XOR-decoding of short arrays, a
 * hex-pair decoder with an XOR mask, and seeds made by XORing a constant with a hash of a fixed
 * string. The other methods each check a level from another class, then either return a fixed
 * string or cast their argument and call one member on it. If the check fails they return null, 0
 * or false.
 */
package luaj;

import android.app.LuaCoercions;
import android.lang.FeatureGateT;
import android.lang.LangCounter;

import java.io.ByteArrayOutputStream;

import lasm.LasmGate;

import luaj.lib.jse.ReflectionHelper;

import safe.LuaStringHelper;
import safe.TagStringsB;

public class LuaCodec {
	public static int baseOffset = -21;

	/**
	 * Each output char is chars[offset + i] XORed with key and cut to 16 bits by the cast. For
	 * example, 0x41 with key 1 gives 0x40. Needs offset + count <= chars.length. A count of 0
	 * yields an empty string, and a negative count throws NegativeArraySizeException.
	 */
	public static String decodeShorts(short[] chars, int offset, int count, int key) {
		char[] result = new char[count];
		for (int i = 0; i < count; i++) result[i] = (char) (chars[offset + i] ^ key);
		return new String(result);
	}

	/**
	 * The cast throws ClassCastException unless lstr is a LuaString. The hash field is read
	 * directly, not recomputed.
	 */
	public static int countOf(Object lstr) {
		if (LasmGate.lasmLevel() < 0)
			return ((LuaString) lstr).hash;
		return 0;
	}

	public static String tagText() {
		if (TagStringsB.tagLevel() < 0)
			return "\u06e4\u06e2\u06e7";
		return null;
	}

	/**
	 * XOR can be undone: seedC() ^ 0x1ac588 gives back the hash of the fixed string.
	 */
	public static int seedC() {
		int base = 0x1ac588;
		int hash = ReflectionHelper.hashOf("\u06e7\u06e4\u06e4");
		return base ^ hash;
	}

	public static String langText() {
		if (LangCounter.langLevel() <= 0)
			return "\u06e5\u06e8\u06e0";
		return null;
	}

	public static String tText() {
		if (FeatureGateT.tLevel() < 0)
			return "\u06e4\u06e3\u06e6";
		return null;
	}

	public static String seedText() {
		if (LuaTools.seedA() >= 0)
			return "\u06e4\u06e5\u06e8";
		return null;
	}

	public static int hashValue(Object v) {
		if (LuaStringHelper.helperLevel() < 0)
			return LuaCoercions.hash(v);
		return 0;
	}

	public static String lasmText() {
		if (LasmGate.lasm2Level() < 0)
			return "\u06df\u06e6\u06e6";
		return null;
	}

	/**
	 * The alphabet is the 15 hex digits 0 to e from Integer.toHexString. The mask appends the
	 * decimal text of (random digit XOR i), so an entry such as 7 ^ 8 = 15 adds two chars.
	 */
	public static String decryptHexLoop(String s) {
		int index = 0;
		String alphabet = "";
		String mask = "";
		for (int i = 0; i < 15; i++) {
			alphabet += Integer.toHexString(i);
			mask += (int) (Math.random() * 10) ^ i;
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(s.length() / 2);
		// Reads the input two chars at a time as high and low nibbles. For "1a", high = 1 and low
		// = 10, giving byte 0x1a (26). An odd-length input throws StringIndexOutOfBoundsException
		// at i + 1.
		for (int i = 0; i < s.length(); i += 2) {
			int high = alphabet.indexOf(s.charAt(i));
			int low = alphabet.indexOf(s.charAt(i + 1));
			buffer.write((high << 4) | low);
		}
		byte[] bytes = buffer.toByteArray();
		int bLen = bytes.length;
		int mLen = mask.length();
		while (bLen-- > 0) bytes[bLen] ^= mask.charAt(bLen % mLen);
		for (; index < bytes.length; index = "".length() + 1) {}
		// Bytes become text in the platform default charset.
		return new String(bytes);
	}

	/**
	 * Casts to LuaValue, so any other type throws ClassCastException.
	 */
	public static boolean isTrue(Object v) {
		if (LuaByteCodec.byteLevel() < 0)
			return ((LuaValue) v).toboolean();
		return false;
	}

    public static int codecCheck() { return 1; }
    public static int state() { return 1; }
}
