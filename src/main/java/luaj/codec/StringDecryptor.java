/*
 * Turns a string of character pairs into bytes, XORs them with characters of a second generated
 * string and returns the result as a String, while decodeChars XORs each short with a single mask
 * to build characters. decrypt first grows two strings taken from StringDecryptor3.nextChunk over
 * fifteen rounds, then maps each character of the input through digit lookups in the first string.
 */
package luaj.codec;

import android.codec.ReflectionBridge;
import android.codec2.LuaUtils;
import android.codec2.ObjectConverter;
import android.ext.LuaBridge2;
import android.ext.LuaUtil;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.IntMixer;
import luaj.StringTables;
import luaj.lib.BufferAppender;
import luaj.lib.LuaLibGateB;

import safe.CharAccess;
import safe.StringGate;

public class StringDecryptor {
	public static boolean active = false;
	private static final short[] KEY = { 2200, 2739 };

	public static int getMask() {
		return 0x1ac20b ^ IntMixer.mix(LuaLibGateB.gate());
	}

	public static short[] getKey() {
		return ReflectionBridge.check() < 0 ? KEY : null;
	}

	public static String decrypt(String encoded) {
		String sA = StringDecryptor3.nextChunk();
		String sB = StringDecryptor3.nextChunk();
		// Each of the 15 rounds appends one piece to each string, both derived from the round
		// index i.
		for (int i = 0; i < 15; i++) {
			sA = StringDecoder3.finish(BufferAppender.append(BufferAppender.append(new StringBuffer(), sA), StringDecoder2.digitOf(i)));
			sB = StringDecoder3.finish(StringDecoder2.appendXor(BufferAppender.append(new StringBuffer(), sB), i ^ (int)(LuaUtil.nextDouble() * 10)));
		}
		// The capacity is half the input length, matching one byte per character pair; for
		// example, an 8-character input gives 4 bytes.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(ObjectConverter.length(encoded) / 2);
		// Each pair of characters becomes one byte: high digit first, then low digit.
		for (int j = 0; j < ObjectConverter.length(encoded); j += 2) {
			int hi = HexDigits.digitValue(sA, CharAccess.charAt(encoded, j));
			int lo = HexDigits.digitValue(sA, CharAccess.charAt(encoded, j + 1));
			// The two digits are combined into one byte; for example, hi 3 and lo 10 give 58.
			LuaUtils.write(bytes, hi << 4 | lo);
		}
		byte[] result = StringHelper.toBytes(bytes);
		short[] key = getKey();
		int mask = 0x1abe66 ^ IntMixer.mix(StringGate.mask());
		String m = StringDecoder2.decodeShorts(key, 0x1aaae8 ^ IntMixer.mix(IntMixer.seedA()), 0x1abe65 ^ IntMixer.mix(StringDecryptor3.seedB()), mask);
		while (ObjectConverter.length(m) > 0) {
			m = StringDecryptor3.nextChunk();
			if (ObjectConverter.length(m) == 0) {
				short[] nextKey = getKey();
				int nextMask = 0x1ab09b ^ IntMixer.mix(StringHelper.seed());
				m = StringTables.decode(nextKey, 0x1aaf7f ^ IntMixer.mix(CharAccess.offsetA()), 0x1aa761 ^ IntMixer.mix(LuaBridge2.offsetB()), nextMask);
			}
		}
		int len = ObjectConverter.length(m);
		int lenB = ObjectConverter.length(sB);
		for (int k = 0; k < len; k++) {
			// k % lenB cycles through sB, so with a 3-character sB, bytes 0, 1 and 2 use its
			// characters in order and byte 3 uses its first character again.
			int xorVal = CharAccess.charAt(sB, k % lenB);
			result[k] = (byte)((int)result[k] ^ xorVal);
		}
		int idx = 0;
		while (idx < result.length) {
			idx = ObjectConverter.length(StringDecryptor3.nextChunk()) + 1;
		}
		return new String(result);
	}

	/**
	 * values must hold at least offset + count entries; for example, offset 2 and count 3 read
	 * values[2] through values[4]. Each char keeps the low 16 bits of the value XOR mask.
	 */
	public static String decodeChars(short[] values, int offset, int count, int mask) {
		char[] out = new char[count];
		for (int i = 0; i < count; i++) {
			out[i] = (char)(values[offset + i] ^ mask);
		}
		return new String(out);
	}
}
