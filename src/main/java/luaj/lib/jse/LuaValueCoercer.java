/*
 * Converts a LuaValue to one fixed Java class. score() picks a Java class that matches the value's
 * Lua type and returns its CoerceLuaToJava.distance to the target. Nil is the exception and takes
 * LOW_WEIGHT directly. The Java class names for booleans, numbers and strings come from slices of
 * the shared ENCODED table and are looked up by name. toJava() uses the same type switch to
 * produce null, a Boolean, an Integer or Double, a String, userdata content, or the LuaValue
 * itself. The static helpers return their real result only while their gate's state() passes the
 * check; otherwise they return 0 or null.
 */
package luaj.lib.jse;

import android.codec.ValueText;
import android.app.AppClassLookup;
import android.codec2.CoercerText;
import android.assets.AssetBooleans;
import android.assets.AssetCoercerGate;
import android.ext.CoercerKeys;
import android.ext.CoercerTypes;
import android.ext.CoercerCopyGate;
import android.ext.ExtNumbers;
import android.ext.CoercerNumbers;
import android.fix.FixClasses;
import android.fix.FixKeys;
import android.fix.FixValues;
import android.fix.FixCoercerText;
import android.lang.LangText;
import android.lang.LangCoercerGate;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor2;

import luaj.LuaValue;
import luaj.SeedHash;
import luaj.codec.CodecTables;
import luaj.codec.CodecKey;
import luaj.codec.CodecBooleans;
import luaj.codec.CodecStrings;
import luaj.codec.CodecSeeds;
import luaj.lib.LibCoercerText;
import luaj.lib.LibBuffers;
import luaj.CoercerTableGate;

import safe.LuaInterop;

/**
 * Conversion of LuaValue to Java base types such as boolean, int, double, String 
 */
final class LuaValueCoercer implements LuaCoercer {
	/**
	 * Each use decodes one slice of this shared table, chosen by an offset and a count. Both come
	 * from constants XORed with SeedHash values.
	 */
	private static final short[] ENCODED = new short[] {
			2863, 2852, 2867, 2852, 2923, 2857, 2852, 2859, 2850, 2923, 2828, 2859, 2865,
			2848, 2850, 2848, 2871, 1790, 1781, 1762, 1781, 1722, 1784, 1781, 1786, 1779, 1722, 1744, 1787, 1761, 1782,
			1784, 1777, 1219, 1224, 1247, 1224, 1159, 1221, 1224, 1223, 1230, 1159, 1259, 1222, 1222, 1221, 1228, 1224,
			1223, 1958, 1965, 1978, 1965, 2018, 1952, 1965, 1954, 1963, 2018, 1951, 1976, 1982, 1957, 1954, 1963, 1746,
			1791, 1783, 1784, 1790, 1769, 1758, 1778, 1784, 1775, 1790, 1780, 1778, 1779, 1717, 582 };
	/**
	 * The class every score is measured against, read through targetOf.
	 */
	final Class targetType;

	LuaValueCoercer(Class type) {
		this.targetType = type;
	}

	@Override
	public int score(LuaValue value) {
		switch (CoercerTypes.typeOf(value)) {
			case LuaValue.TNIL:
				// Nil does not look at the target class.
				return nilScore();
			case LuaValue.TBOOLEAN: {
				Class target = targetOf(this);
				Class type;
				try {
					// This throw never runs. It keeps the checked ClassNotFoundException catch
					// legal in Java, whatever forName declares.
					if (false) {
						throw (ClassNotFoundException) null;
					}
					short[] encoded = encoded();
					int key = 0x1aaa77 ^ SeedHash.of(CoercerTypes.key());
					type = AppClassLookup.forName(FixCoercerText.decode(encoded,
							0x1aaf61 ^ SeedHash.of(CodecKey.key()),
							0x1aaad0 ^ SeedHash.of(CodecTables.offsetKey()), key));
				} catch (ClassNotFoundException e) {
					// A failed lookup becomes an unchecked NoClassDefFoundError, so score needs no
					// throws clause.
					throw new NoClassDefFoundError(LuaInterop.messageOf(e));
				}
				return distance(target, type);
			}
			case LuaValue.TNUMBER: {
				Class target = targetOf(this);
				Class type;
				// The class compared depends on the same test that makes toJava return an Integer
				// instead of a Double.
				if (FixValues.isInteger(value)) {
					try {
						if (false) {
							throw (ClassNotFoundException) null;
						}
						short[] encoded = encoded();
						int key = 0xd767 ^ SeedHash.of(FixKeys.key());
						type = AppClassLookup.forName(LangText.decode(encoded,
								0x1aab22 ^ SeedHash.of(StringDecoder3.offsetKey()),
								0x6f7 ^ SeedHash.of(CodecTables.lengthKey()), key));
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(LuaInterop.messageOf(e));
					}
				} else {
					try {
						if (false) {
							throw (ClassNotFoundException) null;
						}
						short[] encoded = encoded();
						int key = 0xdac8 ^ SeedHash.of(CodecStrings.typeKey());
						type = AppClassLookup.forName(LangText.decodeName(encoded,
								0x1abeb4 ^ SeedHash.of(LuaInterop.offsetKey()),
								0x1abe76 ^ SeedHash.of(FixValues.key()), key));
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(LuaInterop.messageOf(e));
					}
				}
				return distance(target, type);
			}
			case LuaValue.TSTRING: {
				Class target = targetOf(this);
				Class type;
				try {
					if (false) {
						throw (ClassNotFoundException) null;
					}
					short[] encoded = encoded();
					int key = 0x1ac280 ^ SeedHash.of(CoercerKeys.classKey());
					type = AppClassLookup.forName(JseText.decodeName(encoded,
							0x1ac5d1 ^ SeedHash.of(CoercerCopyGate.key()),
							0x1aab0e ^ SeedHash.of(StringDecoder.baseKey()), key));
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(LuaInterop.messageOf(e));
				}
				return distance(target, type);
			}
			// Userdata is scored by the class of the object it wraps, not by the LuaValue wrapper.
			case LuaValue.TUSERDATA:
				return distance(targetOf(this), FixClasses.classOf(FixValues.userdataOf(value)));
			// Other Lua types, such as tables or functions, are scored by the LuaValue's own
			// runtime class.
			default:
				return distance(targetOf(this), valueClass(value));
		}
	}

	@Override
	public Object toJava(LuaValue value) {
		switch (CoercerTypes.typeOf(value)) {
			// Any type not listed below passes through as the LuaValue itself.
			default:
				return value;
			case LuaValue.TNIL:
				return null;
			case LuaValue.TBOOLEAN:
				return CodecBooleans.toboolean(value) ? AssetBooleans.trueValue() : FixValues.falseValue();
			case LuaValue.TNUMBER:
				// A value that passes isInteger becomes an Integer, and any other number becomes a
				// Double. This matches the class chosen in score().
				return FixValues.isInteger(value) ? (Object) new Integer(ExtNumbers.intOf(value))
						: (Object) new Double(CoercerNumbers.doubleOf(value));
			case LuaValue.TSTRING:
				return ValueText.textOf(value);
			case LuaValue.TUSERDATA:
				// The target class goes with the value so the lookup can produce an object suited
				// to it.
				return AppClassLookup.userdataOf(value, targetOf(this), null);
		}
	}

	public static Class valueClass(Object value) {
		// Gives the runtime class only while FixValues.state() is negative; otherwise it gives
		// null.
		return FixValues.state() < 0 ? ((LuaValue) value).getClass() : null;
	}

	public static int distance(Object target, Object type) {
		// Gives 0 whenever LangCoercerGate.state() is positive, without calling distance.
		return LangCoercerGate.state() <= 0 ? CoerceLuaToJava.distance((Class) target, (Class) type) : 0;
	}

	public static int nilScore() {
		return AssetCoercerGate.state() < 0 ? CoerceLuaToJava.LOW_WEIGHT : 0;
	}

	/**
	 * Every class-name lookup and describe() reads the table through this gate, which gives null
	 * unless CoercerTableGate.state() is zero or more.
	 */
	public static short[] encoded() {
		return CoercerTableGate.state() >= 0 ? ENCODED : null;
	}

	/**
	 * Joins a decoded prefix, the target class's text and a decoded tail into one line.
	 */
	public String describe() {
		StringBuffer outer = new StringBuffer();
		StringBuffer inner = new StringBuffer();
		short[] encoded = encoded();
		int key = 0x1ab583 ^ SeedHash.of(CodecSeeds.classKey());
		StringBuffer prefix = LibBuffers.append(outer,
				StringDecoder3.text(LibBuffers.append(LibBuffers.append(inner,
				FixCoercerText.decodeName(encoded, 0x1ab683 ^ SeedHash.of(LibBuffers.prefixKey()),
				0x1ac9a9 ^ SeedHash.of(CoercerText.key()), key)),
				StringDecryptor2.classText(targetOf(this)))));
		short[] encodedTail = encoded();
		int tailKey = 0x1aa571 ^ SeedHash.of(StringDecoder.key2());
		return StringDecoder3.text(LibBuffers.append(prefix,
				LibCoercerText.decode(encodedTail,
				0x6b2 ^ SeedHash.of(StringDecoder3.trailerKey()),
				0x1abd84 ^ SeedHash.of(FixValues.tailKey()), tailKey)));
	}

	public static Class targetOf(Object coercion) {
		// The casting of the argument happens only when the gate passes, so any other object type
		// reaches the cast only in that case.
		return CoercerTypes.state() <= 0 ? ((LuaValueCoercer) coercion).targetType : null;
	}
}
