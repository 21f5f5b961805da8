/*
 * Maps a Lua number, or a string that converts to one, to a boxed Java byte, char, short, int,
 * long, float or double chosen by the instance's mode, and scores how closely a value fits that
 * type. score first turns strings into numbers, then checks whether the value survives a narrowing
 * cast to the target type, adding small costs for widening and failScore() for a lossy fit. The
 * static initializer fills TYPE_NAMES once, and describe reads a name from it by mode. Several
 * static helpers return their usual value or a fallback depending on the state() of other classes.
 */
package luaj.lib.jse;

import android.app.LuaCoercions;
import android.codec2.LuaBridgeUtil;
import android.assets.ScriptBridge;
import android.assets.LuaInterop;
import android.assets.LuaUtils;
import android.ext.LuaValueBridge;
import android.ext.LuaUtil;
import android.ext.LuaNumbers;
import android.fix.FeatureGateL;
import android.fix.TypeChecks;
import android.fix.NumberGate;
import android.lang.LangInfo;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder3;

import lasm.FeatureGateW;

import luaj.LuaValue;
import luaj.IntMixer;
import luaj.LabelTable;
import luaj.codec.ValueCodec;

import luaj.lib.LuaGateC;
import luaj.lib.LuaIoLibWrapper;
import luaj.lib.BufferAppender;

import safe.StringGate;
import safe.ObjectAccessor;
import safe.ShortDecoder;

/**
 * Coerces lua numbers, and strings that convert to numbers, to java values of
 * one primitive type.
 */
final class ScalarCoercer implements LuaCoercer {

	/**
	 * Mode values; each is a switch label in toJava and score and also the index of that type's
	 * name in TYPE_NAMES.
	 */
	static final int TYPE_BYTE = 0, TYPE_CHAR = 1, TYPE_SHORT = 2, TYPE_INT = 3, TYPE_LONG = 4, TYPE_FLOAT = 5,
			TYPE_DOUBLE = 6;

	static final String[] TYPE_NAMES;
	/**
	 * Shared source array; every TYPE_NAMES entry and both parts of describe are decoded from it,
	 * differing only in the key arguments.
	 */
	private static final short[] ENCODED = new short[]{2156,2167,2170,2155,2200,2195,2202,2185,530,521,526,531,533,559,552,562,1002,1001,1000,993,1902,1892,1895,1897,1916,1281,1290,1296,1287,1289,1280,885,846,854,862,841,850,856,888,852,862,841,856,850,852,853,787,1470};

	static {
		String[] table = new String[7];
		short[] data = encoded();
		// Each key and argument below is a constant XORed with IntMixer.lookup of another class's
		// key or tag, so every entry's result depends on values from those classes.
		int key = 0x1aa775 ^ IntMixer.lookup(ValueCodec.key());
		table[0] = FeatureGateW.decode(data, 0x1ac8ed ^ IntMixer.lookup(NumberGate.key()),
				0x1aab07 ^ IntMixer.lookup(LuaIoLibWrapper.key()), key);
		short[] data1 = encoded();
		int key1 = 0x1abfff ^ IntMixer.lookup(LangInfo.key());
		table[1] = FeatureGateL.decode(data1, 0xdc66 ^ IntMixer.lookup(TypeChecks.key()),
				0x1ab339 ^ IntMixer.lookup(LabelTable.key()), key1);
		short[] data2 = encoded();
		int key2 = 0x1aa5fc ^ IntMixer.lookup(ArrayDecoder.key());
		table[2] = ObjectAccessor.decode(data2, 0x1aa72b ^ IntMixer.lookup(IntMixer.key()),
				0x1aba87 ^ IntMixer.lookup(ScriptBridge.key()), key2);
		short[] data3 = encoded();
		int key3 = 0x1ab4c3 ^ IntMixer.lookup(CoercionMarker.key());
		table[3] = LuaUtils.decode(data3, 0x1ac521 ^ IntMixer.lookup(LuaValueBridge.key()),
				0x1ac207 ^ IntMixer.lookup(LuaCoercions.key()), key3);
		short[] data4 = encoded();
		int key4 = 0x1aa8e4 ^ IntMixer.lookup(FeatureGateU.key());
		table[4] = LuaIoLibWrapper.decode(data4, 0x1aba72 ^ IntMixer.lookup(LuaInterop.key()),
				0x1ac94f ^ IntMixer.lookup(StringGate.key()), key4);
		short[] data5 = encoded();
		int key5 = 0x1ac2aa ^ IntMixer.lookup(ShortDecoder.key());
		table[5] = ArrayDecoder.decode(data5, 0x1abe31 ^ IntMixer.lookup(LuaValueBridge.tag()),
				0x1aab85 ^ IntMixer.lookup(LuaBridgeUtil.key()), key5);
		short[] data6 = encoded();
		int key6 = 0x1ac480 ^ IntMixer.lookup(ObjectAccessor.key());
		table[6] = ArrayDecoder.decode(data6, 0x1ab358 ^ IntMixer.lookup(FeatureGateL.key()),
				0x1aafa6 ^ IntMixer.lookup(FeatureGateU.tag()), key6);
		// Assigned only after all seven slots are filled, so readers never see a partly built
		// array.
		TYPE_NAMES = table;
	}

	/**
	 * Selects the target type, expected in TYPE_BYTE..TYPE_DOUBLE; any other value makes toJava
	 * return null and makes score give failScore() for numeric input.
	 */
	final int mode;

	ScalarCoercer(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the coercer's mode only when FeatureGateL.state() is negative; otherwise it reports
	 * 0, so toJava and score treat every instance as TYPE_BYTE.
	 */
	public static int modeOf(Object o) {
		if (FeatureGateL.state() >= 0)
			return 0;
		else
			return (((ScalarCoercer) o).mode);
	}

	public static String[] names() {
		return TypeChecks.state() >= 0 ? null : TYPE_NAMES;
	}

	/**
	 * Cost for a number that does not fit the target: CoerceLuaToJava.MID_WEIGHT when
	 * ScriptBridge.state() is non-negative, else 0.
	 */
	public static int failScore() {
		if (ScriptBridge.state() >= 0)
			return CoerceLuaToJava.MID_WEIGHT;
		return 0;
	}

	/**
	 * Cost for a value that is not a number at all: HIGH_WEIGHT only when FeatureGateL.state() is
	 * negative, else 0.
	 */
	public static int noMatchScore() {
		int result = 0;
		if (!(FeatureGateL.state() >= 0)) {
			result = CoerceLuaToJava.HIGH_WEIGHT;
		}
		return result;
	}

	/**
	 * Returns the shared array itself, not a copy, when LuaGateC.state() is at most 0, and null
	 * otherwise.
	 */
	public static short[] encoded() {
		return (LuaGateC.state() <= 0) ? ENCODED : null;
	}

	@Override
	public Object toJava(LuaValue value) {
		switch (modeOf(this)) {
		case TYPE_BYTE:
			return new Byte((byte) LuaUtil.toInt(value));
		case TYPE_CHAR:
			return new Character((char) LuaUtil.toInt(value));
		case TYPE_SHORT:
			return new Short((short) LuaUtil.toInt(value));
		case TYPE_INT:
			return new Integer(LuaUtil.toInt(value));
		case TYPE_LONG:
			return new Long((long) LuaNumbers.toDouble(value));
		case TYPE_FLOAT:
			return new Float((float) LuaNumbers.toDouble(value));
		case TYPE_DOUBLE:
			return new Double(LuaNumbers.toDouble(value));
		}
		// Reached only for a mode outside 0..6.
		return null;
	}

	/**
	 * Scores how well the value fits the target type; a string that converts
	 * to a number adds a penalty of 4.
	 */
	@Override
	public int score(LuaValue value) {
		int score = 0;
		if (LuaValueBridge.typeOf(value) == LuaValue.TSTRING) {
			value = LuaValueBridge.toNumber(value);
			// A string with no numeric reading is scored like any other non-number.
			if (LuaGateC.isNil(value)) {
				return noMatchScore();
			}
			// A numeric string starts at 4 and keeps it through the integer branch and the long,
			// float and double checks, but the four integer modes replace it with failScore() when
			// the number has a fraction.
			score = 4;
		}
		if (NumberGate.isInt(value)) {
			switch (modeOf(this)) {
			case TYPE_BYTE: {
				int x = LuaUtil.toInt(value);
				score += (x == (byte) x) ? 0 : failScore();
				break;
			}
			case TYPE_CHAR: {
				int x = LuaUtil.toInt(value);
				// For char, 65 fits a byte and adds 1, 200 fits only a char and adds 0, and 70000
				// fits neither because (char) 70000 is 4464, so it adds failScore().
				score += x == (byte) x ? 1 : x == (char) x ? 0 : failScore();
				break;
			}
			case TYPE_SHORT: {
				int x = LuaUtil.toInt(value);
				score += x == (byte) x ? 1 : x == (short) x ? 0 : failScore();
				break;
			}
			case TYPE_INT: {
				int x = LuaUtil.toInt(value);
				// Int never fails: 5 adds 2, 200 fits a char and adds 1, and 100000 adds 0.
				score += x == (byte) x ? 2 : (x == (char) x || x == (short) x) ? 1 : 0;
				break;
			}
			case TYPE_LONG:
				score += 1;
				break;
			case TYPE_FLOAT:
				score += 1;
				break;
			case TYPE_DOUBLE:
				score += 2;
				break;
			default:
				return failScore();
			}
		} else if (TypeChecks.isNumber(value)) {
			switch (modeOf(this)) {
			case TYPE_BYTE:
			case TYPE_CHAR:
			case TYPE_SHORT:
			case TYPE_INT:
				score = failScore();
				break;
			case TYPE_LONG: {
				double x = LuaNumbers.toDouble(value);
				// Long adds failScore() for a fraction such as 2.5, since (long) 2.5 is 2.
				score += x == (long) x ? 0 : failScore();
				break;
			}
			case TYPE_FLOAT: {
				double x = LuaNumbers.toDouble(value);
				score += x == (float) x ? 0 : failScore();
				break;
			}
			case TYPE_DOUBLE: {
				double x = LuaNumbers.toDouble(value);
				// For double, 0.5 is exact as a float and adds 1, while 0.1 is neither a whole
				// number nor exact as a float and adds 0.
				score += (x == (long) x || x == (float) x) ? 1 : 0;
				break;
			}
			default:
				score = failScore();
			}
		} else {
			score = noMatchScore();
		}
		return score;
	}

	/**
	 * Joins a decoded prefix, the type name at index modeOf(this) and a decoded suffix through
	 * BufferAppender, and returns the combined text.
	 */
	public String describe() {
		StringBuffer buffer = new StringBuffer();
		StringBuffer inner = new StringBuffer();
		short[] data = encoded();
		int key = 0x1ac6bd ^ IntMixer.lookup(TypeChecks.tag());
		StringBuffer prefix = BufferAppender.append(buffer,
				StringDecoder3.asString(BufferAppender.append(BufferAppender.append(inner,
				ShortDecoder.decode(data, 0xdce4 ^ IntMixer.lookup(LuaCoercions.tag()),
				0x1aaf32 ^ IntMixer.lookup(StringDecryptor2.key()), key)), names()[modeOf(this)])));
		short[] data1 = encoded();
		int key1 = 0x1aaf72 ^ IntMixer.lookup(LuaBridgeUtil.tag());
		return StringDecoder3.asString(BufferAppender.append(prefix,
				ArrayDecoder.decode(data1, 0x1abe4d ^ IntMixer.lookup(StringDecoder3.key()),
				0xdbe9 ^ IntMixer.lookup(LabelTable.tag()), key1)));
	}

}
