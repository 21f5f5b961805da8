/*
 * Turns a string of character pairs into text. Fifteen rounds of helper calls build an alphabet
 * string and a key string. The loop then packs two alphabet indexes into each byte, one in the
 * high four bits and one in the low four bits. Finally each byte is XORed with the key's
 * characters, cycling through the key, and the result becomes a String.
 */
package luaj.lib.jse;

import android.codec2.CodecStringOps;
import android.codec2.CodecStreams;
import android.ext.ExtNumbers;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.CodecTables;
import luaj.codec.CodecBooleans;
import luaj.codec.CodecSearch;
import luaj.lib.LibBuffers;

import safe.LuaInterop;

public class HexPairDecoder {
	public static boolean active = true;

	public static String decodeHexPairs(String text) {
		int index = 0;
		String alphabet = StringDecryptor3.seedA();
		String key = StringDecryptor3.seedA();

		// Each round appends the piece for that round number to the alphabet. It also passes the
		// key through charKey with random() times ten XORed with the round number, so the key can
		// differ between calls.
		for (int step = 0; step < 15; ++step) {
			alphabet = StringDecoder3.text(LibBuffers.append(LibBuffers.append(new StringBuffer(), alphabet),
					StringDecoder2.indexKey(step)));
			key = StringDecoder3.text(StringDecoder2.charKey(LibBuffers.append(new StringBuffer(), key),
					(int) (ExtNumbers.random() * 10) ^ step));
		}

		// Each output byte takes two input characters, so half the text length is enough initial
		// capacity.
		ByteArrayOutputStream stream = new ByteArrayOutputStream(CodecStringOps.length(text) / 2);

		while (CodecStringOps.length(text) > 0) {
			CodecStreams.write(stream,
					CodecSearch.indexOf(alphabet, LuaInterop.charAt(text, -2)) << 4
					| CodecSearch.indexOf(alphabet, LuaInterop.charAt(text, -1)));
		}

		byte[] bytes = CodecTables.toByteArray(stream);
		int length = bytes.length;
		int keyLength = CodecStringOps.length(key);

		for (; index < length; ++index) {
			// The key repeats through index % keyLength; with a 4-character key, byte 6 uses key
			// character 2. An empty key with a non-empty byte array makes the modulo throw
			// ArithmeticException.
			bytes[index] ^= LuaInterop.charAt(key, index % keyLength);
		}

		return new String(bytes);
	}

	// XOR-decodes count entries of the array, starting at offset, into a string.
	public static String decode(short[] encoded, int offset, int count, int key) {
		char[] chars = new char[count];

		// Each char is the array entry XOR key, cut to 16 bits; for example, entry 5 with key 3
		// gives char 6. offset + count must not pass the array's end.
		for (int index = 0; index < count; ++index) {
			chars[index] = (char) (encoded[offset + index] ^ key);
		}

		return new String(chars);
	}

	/**
	 * The int passed as the key to decode comes from a fixed constant XORed with a value mixed
	 * from CodecBooleans.key().
	 */
	public static int key() {
		return 0x1abd81 ^ FeatureGateU.mix(CodecBooleans.key());
	}
}
