package luaj.lib.jse;

import android.codec2._u6dfu6e2u6e8u6e6u6e2;
import android.codec2.u6e5u6e2u6e5u6e6;
import android.ext._u6e2u6dfu6dfu6e7;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.u787;
import luaj.codec.u78f;
import luaj.codec.u793;
import luaj.lib._u6e7u6e2;

import safe.LuaInterop;

public class HexPairDecoder {
	public static boolean active = true;

	/**
	 * Turns pairs of characters into bytes by their index in the alphabet, then XORs each byte
	 * with the key, repeating the key.
	 */
	public static String decodeHexPairs(String text) {
		int index = 0;
		String alphabet = StringDecryptor3.seedA();
		String key = StringDecryptor3.seedA();

		for (int step = 0; step < 15; ++step) {
			alphabet = StringDecoder3.text(_u6e7u6e2._۟ۦۡۦ۟(_u6e7u6e2._۟ۦۡۦ۟(new StringBuffer(), alphabet),
					StringDecoder2.indexKey(step)));
			key = StringDecoder3.text(StringDecoder2.charKey(_u6e7u6e2._۟ۦۡۦ۟(new StringBuffer(), key),
					(int) (_u6e2u6dfu6dfu6e7.ۦۣۡۤ() * 10) ^ step));
		}

		// Capacity is half the text length, one byte per two characters.
		ByteArrayOutputStream stream = new ByteArrayOutputStream(_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(text) / 2);

		while (_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(text) > 0) {
			// The char at -2 gives the high four bits and the char at -1 the low four.
			u6e5u6e2u6e5u6e6._۟ۦۧۤۦ(stream,
					u793._̬(alphabet, LuaInterop.charAt(text, -2)) << 4
					| u793._̬(alphabet, LuaInterop.charAt(text, -1)));
		}

		byte[] bytes = u787._̕(stream);
		int length = bytes.length;
		int keyLength = _u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(key);

		for (; index < length; ++index) {
			// The key repeats: with a 3-character key, byte 5 uses key character 2. An empty key
			// throws ArithmeticException once there is at least one byte.
			bytes[index] ^= LuaInterop.charAt(key, index % keyLength);
		}

		// Uses the platform default charset.
		return new String(bytes);
	}

	// XOR-decodes count entries of the array, starting at offset, into a string.
	public static String decode(short[] encoded, int offset, int count, int key) {
		// Reads entries offset to offset + count - 1, so offset 17 and count 4 read entries 17 to
		// 20. A count of 0 gives an empty string, and a range past the end throws
		// ArrayIndexOutOfBoundsException.
		char[] chars = new char[count];

		for (int index = 0; index < count; ++index) {
			// The cast keeps only the low 16 bits of each XOR result.
			chars[index] = (char) (encoded[offset + index] ^ key);
		}

		return new String(chars);
	}

	public static int key() {
		return 0x1abd81 ^ FeatureGateU.mix(u78f._̞());
	}
}
