/*
 * Holds another copy of the masked hex decoder, written through helper calls (empty-text supplier,
 * StringBuffer appenders, length and charAt wrappers) instead of direct String operations. It also
 * has a seed built from a constant XOR a hash, and the same short-array XOR decoder. No method
 * reads another's result, and factor is not used here.
 */
package luaj;

import android.codec2.ObjectConverter;
import android.codec2.LuaUtils;
import android.ext.LuaUtil;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.StringDecoder;
import luaj.codec.StringHelper;

import luaj.lib.BufferAppender;

import safe.LuaInterop;

public class LuaStringCodec {
	public static int factor = 49;

	/**
	 * The alphabet and mask are built by appending hex digits and random-derived ints one at a
	 * time through StringBuffer helpers. The input length is read through ObjectConverter.lengthOf
	 * on each loop test.
	 */
	public static String decryptHexHelper(String s) {
		int index = 0;
		String alphabet = StringDecryptor3.emptyText();
		String mask = StringDecryptor3.emptyText();
		for (int i = 0; i < 15; i++) {
			alphabet = StringDecoder3.toText(BufferAppender.append(
							BufferAppender.append(new StringBuffer(), alphabet),
							StringDecoder2.toHex(i)));
			mask = StringDecoder3.toText(StringDecoder2.appendInt(
							BufferAppender.append(new StringBuffer(), mask),
							(int) (LuaUtil.random() * 10) ^ i));
		}
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(ObjectConverter.lengthOf(s) / 2);
		for (int i = 0; i < ObjectConverter.lengthOf(s); i += 2) {
			// Each pair of input chars maps to two alphabet indexes, and these are packed high
			// nibble first. For "3c", that is 3 << 4 | 12 = 60.
			int high = StringDecoder.indexIn(alphabet, LuaInterop.charAt(s, i));
			int low = StringDecoder.indexIn(alphabet, LuaInterop.charAt(s, i + 1));
			LuaUtils.writeByte(buffer, (high << 4) | low);
		}
		byte[] bytes = StringHelper.toBytes(buffer);
		int bLen = bytes.length;
		int mLen = ObjectConverter.lengthOf(mask);
		// XORs bytes in forward order. Each byte depends only on its own index, so the result
		// matches a backward pass.
		for (int i = 0; i < bLen; i++) bytes[i] ^= LuaInterop.charAt(mask, i % mLen);
		for (; index < bytes.length; index = ObjectConverter.lengthOf(StringDecryptor3.emptyText()) + 1) {}
		return new String(bytes);
	}

	/**
	 * Both the hash input and the hash function come from other classes. The constant 0x1abe6f is
	 * XORed in, so the result can be XORed with it again to recover the hash.
	 */
	public static int seedD() {
		int base = 0x1abe6f;
		int hash = FeatureGateU.hashOf(StringDecryptor3.hashInput());
		return base ^ hash;
	}

	/**
	 * Same per-char XOR as elsewhere. For example, short 0x0062 with key 0x0003 gives 0x0061. The
	 * array bounds must cover offset + count.
	 */
	public static String decodeShorts(short[] chars, int offset, int count, int key) {
		char[] result = new char[count];
		for (int i = 0; i < count; i++) result[i] = (char) (chars[offset + i] ^ key);
		return new String(result);
	}
}
