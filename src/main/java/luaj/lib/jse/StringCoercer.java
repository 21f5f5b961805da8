package luaj.lib.jse;

import android.codec._u6dfu6e2u6e4u6e3u6e6;
import android.app._u6dfu6e1u6e1u6e7u6e0;
import android.app._u6dfu6e2u6e3u6e3;
import android.codec2._u6dfu6e7u6e4u6e7u6e1;
import android.codec2._u6e2u6e2u6e5u6e4;
import android.codec2.u6e5u6e2u6e5u6e6;
import android.ext._u6dfu6e3u6e5u6e5u6e7;
import android.ext._u6dfu6e5u6e3u6dfu6e3;
import android.ext._u6dfu6e7u6e1u6e6u6e5;
import android.ext._u6e3u6e8u6e4u6e8;
import android.fix._u6dfu6e2u6e2u6e5u6e1;
import android.fix._u6dfu6e7u6e6u6dfu6e3;
import android.lang._u6dfu6e2u6e0u6e5u6e5;

import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import lasm.FeatureGateW;

import luaj.LuaString;
import luaj.LuaValue;
import luaj._u6dfu6dfu6dfu6e5u6e2;
import luaj._u6dfu6e6u6e7u6e8u6e4;
import luaj.codec.u792;
import luaj.codec.u793;
import luaj.codec.u796;
import luaj.lib._u6dfu6dfu6e7u6e2u6e2;
import luaj.lib._u6e7u6e2;

/**
 * Conversion of LuaValue to a Java String or byte array
 */
final class StringCoercer implements LuaCoercer {
	/**
	 * Mode that makes toJava return a byte array.
	 */
	public static final int MODE_BYTES = 1;
	/**
	 * Mode that makes toJava return a String.
	 */
	public static final int MODE_STRING = 0;
	/**
	 * Shared by every decoder in this class through offsets, so entries cannot be edited one text
	 * at a time.
	 */
	private static final short[] ENCODED = new short[] {
			617, 590, 584, 595, 596, 605, 633, 597, 607, 584, 601, 595, 597, 596, 530, 1147,
			1116, 1114, 1089, 1094, 1103, 2070, 1883, 1856, 1869, 1884, 1890, 1892 };
	final int mode;

	public StringCoercer(int mode) {
		this.mode = mode;
	}

	@Override
	public Object toJava(LuaValue value) {
		if (_u6dfu6dfu6e7u6e2u6e2._۟ۦۨۤۥ(value)) {
			return null;
		} else if (modeOf(this) == 0) {
			return _u6dfu6e2u6e4u6e3u6e6._۟ۡ۟ۢۢ(value);
		} else {
			LuaString string = _u6dfu6e7u6e6u6dfu6e3._ۣۣ۟ۡ۟(value);
			// The array is sized from the LuaString's byte length, and all of it is then filled
			// from string index 0.
			byte[] bytes = new byte[FeatureGateW.byteLength(string)];
			copyBytes(string, 0, bytes, 0, bytes.length);
			return bytes;
		}
	}

	@Override
	public int score(LuaValue value) {
		switch (_u6dfu6e5u6e3u6dfu6e3._۟ۤۥۨۥ(value)) {
			case 0:
				return nilScore();
			case 4:
				LuaString string = _u6dfu6e7u6e6u6dfu6e3._ۣۣ۟ۡ۟(value);
				if (_u6dfu6e2u6e0u6e5u6e5._۟ۧۦ۠ۦ(string)) {
					// When that test passes, only a non-zero mode scores 1.
					return modeOf(this) != 0 ? 1 : 0;
				}

				// Mode 1 scores 0 here; any other mode, including an unknown one, takes _̖().
				return modeOf(this) != 1 ? wrongTypeScore() : 0;
			default:
				return modeOf(this) == 0 ? wrongTypeScore() : noMatchScore();
		}
	}

	/**
	 * Builds a text of decoded prefix, a part chosen by mode, then a decoded tail; every mode
	 * except 0 takes the second part.
	 */
	public String describe() {
		StringBuffer outer = new StringBuffer();
		StringBuffer inner = new StringBuffer();
		short[] encoded = encoded();
		int key = 0x1ac3dc ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u796._̶());
		StringBuffer prefix = _u6e7u6e2._۟ۦۡۦ۟(inner,
				StringDecoder2.decode(encoded,
				0x1ab609 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e6u6e7u6e8u6e4._۟۠ۤۤۦ()),
				0x1abe4b ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e3u6e5u6e5u6e7._۟ۤۡ۟۟()), key));
		String mode;
		if (modeOf(this) == 0) {
			short[] encodedMode = encoded();
			int modeKey = 0x1aabb4 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e7u6e2._ۤۦ۠());
			mode = _u6dfu6e7u6e4u6e7u6e1._ۣۤۤۧ(encodedMode,
					0x1ac26e ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e3u6e5u6e5u6e7._۟ۢۧۡۤ()),
					0x1ac941 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e7u6e2._ۣ۟ۧۢۥ()), modeKey);
		} else {
			short[] encodedMode = encoded();
			int modeKey = 0x1aa8bb ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e2u6e3u6e3._ۣ۟۠ۨۥ());
			mode = _u6e3u6e8u6e4u6e8.ۦۡۥ۠(encodedMode,
					0x1aaaf6 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e2u6e2u6e5u6e4._ۣ۟۟۟()),
					0x1ac163 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u792._̩()), modeKey);
		}

		StringBuffer body = _u6e7u6e2._۟ۦۡۦ۟(outer,
				StringDecoder3.text(_u6e7u6e2._۟ۦۡۦ۟(prefix, mode)));
		short[] encodedTail = encoded();
		int tailKey = 0x1ab278 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(StringDecryptor2.key());
		return StringDecoder3.text(_u6e7u6e2._۟ۦۡۦ۟(body,
				u793._̓(encodedTail, 0x1ac572 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u829._̓()),
				0x1ac16b ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e2u6e2u6e5u6e1._۠ۤ۠()), tailKey)));
	}

	public static void copyBytes(Object string, int start, Object bytes, int offset, int length) {
		// The copy runs only when the check is negative; otherwise the destination keeps its zero
		// bytes.
		if (_u6dfu6e7u6e1u6e6u6e5._۟ۥۧۦۣ() < 0) {
			((LuaString) string).copyInto(start, (byte[]) bytes, offset, length);
		}
	}

	public static int nilScore() {
		return _u6dfu6e5u6e3u6dfu6e3._ۢۡۥۢ() <= 0 ? CoerceLuaToJava.LOW_WEIGHT : 0;
	}

	public static int noMatchScore() {
		return u6e5u6e2u6e5u6e6._۟ۥ۟ۦۣ() < 0 ? CoerceLuaToJava.HIGH_WEIGHT : 0;
	}

	public static int wrongTypeScore() {
		return StringDecryptor3.checkNeg() < 0 ? CoerceLuaToJava.MID_WEIGHT : 0;
	}

	public static short[] encoded() {
		return _u6dfu6e1u6e1u6e7u6e0._۠۠ۨ() > 0 ? ENCODED : null;
	}

	public static int modeOf(Object coercion) {
		return u793._̞() < 0 ? ((StringCoercer) coercion).mode : 0;
	}
}
