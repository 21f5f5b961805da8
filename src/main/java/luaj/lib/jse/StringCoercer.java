/*
 * Converts a LuaValue to a Java String in mode 0 or to a byte array in mode 1. toJava() returns
 * null for nil, the value's text in mode 0, and otherwise a copy of the LuaString's bytes. score()
 * ranks candidates by Lua type and mode. In string mode, UTF-8 strings score 0 and other strings
 * and non-strings get the wrong-type score. In byte mode, every string scores 0 or 1 and
 * non-strings get the no-match score. Every mode check goes through modeOf, which reports 0 unless
 * its gate state is negative.
 */
package luaj.lib.jse;

import android.codec.ValueText;
import android.app.AppCoercerGate;
import android.app.AppClassLookup;
import android.codec2.CoercerText;
import android.codec2.CodecHexKeys;
import android.codec2.CodecStreams;
import android.ext.CoercerKeys;
import android.ext.CoercerTypes;
import android.ext.CoercerCopyGate;
import android.ext.CoercerNumbers;
import android.fix.FixClasses;
import android.fix.FixStrings;
import android.lang.LangText;

import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import lasm.FeatureGateW;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.SeedHash;
import luaj.CoercerSeed;
import luaj.codec.CodecStrings;
import luaj.codec.CodecSearch;
import luaj.codec.CodecSeeds;
import luaj.lib.LibValues;
import luaj.lib.LibBuffers;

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
	 * describe() decodes its prefix, mode word and tail from slices of this table.
	 */
	private static final short[] ENCODED = new short[] {
			617, 590, 584, 595, 596, 605, 633, 597, 607, 584, 601, 595, 597, 596, 530, 1147,
			1116, 1114, 1089, 1094, 1103, 2070, 1883, 1856, 1869, 1884, 1890, 1892 };
	/**
	 * 0 selects String and 1 selects bytes; the constructor also accepts any other value.
	 */
	final int mode;

	public StringCoercer(int mode) {
		this.mode = mode;
	}

	@Override
	public Object toJava(LuaValue value) {
		// The nil check comes first, so both modes return null for nil.
		if (LibValues.isnil(value)) {
			return null;
		} else if (modeOf(this) == 0) {
			return ValueText.textOf(value);
		} else {
			LuaString string = FixStrings.stringOf(value);
			// The array is sized from the string's byte length. copyBytes fills it from position 0
			// only while its gate state is negative; otherwise the array stays all zeros.
			byte[] bytes = new byte[FeatureGateW.byteLength(string)];
			copyBytes(string, 0, bytes, 0, bytes.length);
			return bytes;
		}
	}

	@Override
	public int score(LuaValue value) {
		switch (CoercerTypes.typeOf(value)) {
			case LuaValue.TNIL:
				return nilScore();
			case LuaValue.TSTRING:
				LuaString string = FixStrings.stringOf(value);
				// A UTF-8 string favours string mode: mode 0 scores 0 and any other mode scores 1.
				if (LangText.isUtf8(string)) {
					return modeOf(this) != 0 ? 1 : 0;
				}

				// Mode 1 scores 0 here; any other mode, including an unknown one, takes wrongTypeScore().
				return modeOf(this) != 1 ? wrongTypeScore() : 0;
			default:
				// A value that is neither nil nor a string gets MID_WEIGHT in mode 0 and
				// HIGH_WEIGHT in other modes, each subject to its gate.
				return modeOf(this) == 0 ? wrongTypeScore() : noMatchScore();
		}
	}

	public String describe() {
		StringBuffer outer = new StringBuffer();
		StringBuffer inner = new StringBuffer();
		short[] encoded = encoded();
		int key = 0x1ac3dc ^ SeedHash.of(CodecSeeds.modeKey());
		StringBuffer prefix = LibBuffers.append(inner,
				StringDecoder2.decode(encoded,
				0x1ab609 ^ SeedHash.of(CoercerSeed.seed()),
				0x1abe4b ^ SeedHash.of(CoercerKeys.prefixKey()), key));
		String mode;
		// The middle word of the description depends on the mode, and each branch decodes its own
		// slice with its own key.
		if (modeOf(this) == 0) {
			short[] encodedMode = encoded();
			int modeKey = 0x1aabb4 ^ SeedHash.of(LibBuffers.modeKey());
			mode = CoercerText.decode(encodedMode,
					0x1ac26e ^ SeedHash.of(CoercerKeys.modeKey()),
					0x1ac941 ^ SeedHash.of(LibBuffers.offsetKey()), modeKey);
		} else {
			short[] encodedMode = encoded();
			int modeKey = 0x1aa8bb ^ SeedHash.of(AppClassLookup.modeKey());
			mode = CoercerNumbers.decode(encodedMode,
					0x1aaaf6 ^ SeedHash.of(CodecHexKeys.key()),
					0x1ac163 ^ SeedHash.of(CodecStrings.modeKey()), modeKey);
		}

		StringBuffer body = LibBuffers.append(outer,
				StringDecoder3.text(LibBuffers.append(prefix, mode)));
		short[] encodedTail = encoded();
		int tailKey = 0x1ab278 ^ SeedHash.of(StringDecryptor2.key());
		return StringDecoder3.text(LibBuffers.append(body,
				CodecSearch.decode(encodedTail, 0x1ac572 ^ SeedHash.of(JseKey.key()),
				0x1ac16b ^ SeedHash.of(FixClasses.key()), tailKey)));
	}

	public static void copyBytes(Object string, int start, Object bytes, int offset, int length) {
		// Nothing is copied unless CoercerCopyGate.state() is negative.
		if (CoercerCopyGate.state() < 0) {
			((LuaString) string).copyInto(start, (byte[]) bytes, offset, length);
		}
	}

	public static int nilScore() {
		return CoercerTypes.state() <= 0 ? CoerceLuaToJava.LOW_WEIGHT : 0;
	}

	public static int noMatchScore() {
		return CodecStreams.state() < 0 ? CoerceLuaToJava.HIGH_WEIGHT : 0;
	}

	public static int wrongTypeScore() {
		// Each of these score helpers gives its weight only when its gate check is negative, and
		// gives 0 otherwise.
		return StringDecryptor3.checkNeg() < 0 ? CoerceLuaToJava.MID_WEIGHT : 0;
	}

	public static short[] encoded() {
		return AppCoercerGate.state() > 0 ? ENCODED : null;
	}

	public static int modeOf(Object coercion) {
		// When CodecSearch.state() is zero or more, this reports mode 0, so toJava returns text
		// and score uses string-mode rules whatever mode was set.
		return CodecSearch.state() < 0 ? ((StringCoercer) coercion).mode : 0;
	}
}
