/*
 * Static gate-and-delegate helpers. Each reads a level from another class, then either returns a
 * fixed string or calls through to a cast object (a Lua string's offset, a holder's value, UTF-8
 * encoding, a bridge value). If the check fails it returns 0 or null. It also holds a short-array
 * XOR decoder, a seed used by LuaCodec.seedText, and a masked hex decoder.
 */
package luaj;

import android.app.AppGate;
import android.codec.StringDecoderA;
import android.codec.StringUnpackerF;
import android.codec2.StatusLookup;
import android.content.Context;
import android.fix.ValueProbe;
import android.lang.LangCounter;

import com.alvatix.coldDew.HexDecryptor;

import java.io.ByteArrayOutputStream;

import lasm.LasmGate;

import luaj.lib.jse.LuaJavaBridge;
import luaj.lib.jse.ReflectionHelper;

import safe.DexLoaderHelper;

public class LuaTools {
	/**
	 * Starts true, and no method shown here reads it.
	 */
	public static boolean enabled = true;

	/**
	 * XORs each selected short with key into a char. A count of 0 returns an empty string, and
	 * offset + count past the array throws.
	 */
	public static String decodeShorts(short[] chars, int offset, int count, int key) {
		char[] result = new char[count];
		for (int i = 0; i < count; i++) result[i] = (char) (chars[offset + i] ^ key);
		return new String(result);
	}

	/**
	 * Returns the bridge value only when the app level is zero or below, otherwise 0.
	 */
	public static int bridgeOrZero() {
		if (AppGate.appLevel() <= 0) return LuaJavaBridge.bridgeValue();
		return 0;
	}

	/**
	 * Returns the offset field of a LuaString, and the cast fails for any other object.
	 */
	public static int stringCount(Object str) {
		if (StringDecoderA.decodeLevel() >= 0)
			return ((LuaString) str).offset;
		return 0;
	}

	public static Context getContext() {
		if (DexLoaderHelper.contextLevel() > 0)
			return tools.Context();
		return null;
	}

	/**
	 * The object must be a ValueHolder, and its own conversion gives the LuaValue.
	 */
	public static LuaValue asLuaValue(Object obj) {
		if (ValueProbe.probeLevel() <= 0)
			return ((ValueHolder) obj).toLuaValue();
		return null;
	}

	public static String langText() {
		if (LangCounter.langLevel() < 0) return "\u06df\u06e1\u06e2";
		return null;
	}

	/**
	 * LuaCodec.seedText branches on this value being non-negative. The value is the constant XOR
	 * the hash of the fixed string.
	 */
	public static int seedA() {
		int base = 0x1ab2b9;
		int hash = ReflectionHelper.hashOf("\u06e2\u06e4\u06e8");
		return base ^ hash;
	}

	public static String flagText() {
		// Gives the fixed string only for a positive reflection level, and null otherwise.
		return ReflectionHelper.reflectLevel() > 0 ? "\u06e3\u06e3\u06e7" : null;
	}

	public static String statusText() {
		if (StatusLookup.statusLevel() > 0) return "\u06e6\u06e5";
		return null;
	}

	/**
	 * Decodes hex pairs against a 15-digit alphabet (0 to e). For example, "0f" gives high 0, and
	 * since 'f' is missing from the alphabet, indexOf returns -1, so 0 << 4 | -1 writes byte 0xff.
	 * Mask digits are random XOR index, appended as decimal text.
	 */
	public static String decryptHex(String s) {
		int index = 0;
		String alphabet = "";
		String mask = "";
		for (int i = 0; i < 15; i++) {
			alphabet += Integer.toHexString(i);
			mask += (int) (Math.random() * 10) ^ i;
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(s.length() / 2);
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
		return new String(bytes);
	}

	/**
	 * Casts b to char[] and data to byte[] before encoding. The meaning of n and length follows
	 * LuaString.encodeToUtf8, and the encoder's int result is returned unchanged.
	 */
	public static int encodeUtf8(Object b, int n, Object data, int length) {
		if (LasmGate.lasmLevel() < 0) {
			return LuaString.encodeToUtf8((char[]) b, n, (byte[]) data, length);
		}
		return 0;
	}

	public static String levelText() {
		if (StringUnpackerF.levelOk() >= 0) return "\u06df\u06e1\u06e1";
		return null;
	}

	public static String hexText() {
		return HexDecryptor.hexLevel() < 0 ? "\u06e3\u06e2\u06e8" : null;
	}
}
