package luaj.lib.jse;

import android.codec._u6dfu6e2u6e4u6e3u6e6;
import android.app._u6dfu6e2u6e3u6e3;
import android.codec2._u6dfu6e7u6e4u6e7u6e1;
import android.assets._u6dfu6e5u6e5u6e2u6e1;
import android.assets._u6e7u6e5u6e2u6e7;
import android.ext._u6dfu6e3u6e5u6e5u6e7;
import android.ext._u6dfu6e5u6e3u6dfu6e3;
import android.ext._u6dfu6e7u6e1u6e6u6e5;
import android.ext._u6e2u6dfu6dfu6e7;
import android.ext._u6e3u6e8u6e4u6e8;
import android.fix._u6dfu6e2u6e2u6e5u6e1;
import android.fix._u6e3u6e2u6e4u6e0;
import android.fix._u6e8u6e3u6dfu6e3;
import android.fix.u6e6u6e1u6e4u6e2;
import android.lang._u6dfu6e2u6e0u6e5u6e5;
import android.lang._u6e3u6e1u6e7u6e4;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor2;

import luaj.LuaValue;
import luaj._u6dfu6dfu6dfu6e5u6e2;
import luaj.codec.u787;
import luaj.codec.u78e;
import luaj.codec.u78f;
import luaj.codec.u792;
import luaj.codec.u796;
import luaj.lib._u6dfu6e4u6e8u6e1u6e8;
import luaj.lib._u6e7u6e2;
import luaj.u6e5u6e2u6e0u6e7;

import safe.LuaInterop;

/**
 * Conversion of LuaValue to Java base types such as boolean, int, double, String 
 */
final class LuaValueCoercer implements LuaCoercer {
	/**
	 * Every decoder in this class reads its own slice of this one table by offset and count, so
	 * changing, adding or removing entries shifts every text that shares it.
	 */
	private static final short[] ENCODED = new short[] {
			2863, 2852, 2867, 2852, 2923, 2857, 2852, 2859, 2850, 2923, 2828, 2859, 2865,
			2848, 2850, 2848, 2871, 1790, 1781, 1762, 1781, 1722, 1784, 1781, 1786, 1779, 1722, 1744, 1787, 1761, 1782,
			1784, 1777, 1219, 1224, 1247, 1224, 1159, 1221, 1224, 1223, 1230, 1159, 1259, 1222, 1222, 1221, 1228, 1224,
			1223, 1958, 1965, 1978, 1965, 2018, 1952, 1965, 1954, 1963, 2018, 1951, 1976, 1982, 1957, 1954, 1963, 1746,
			1791, 1783, 1784, 1790, 1769, 1758, 1778, 1784, 1775, 1790, 1780, 1778, 1779, 1717, 582 };
	/**
	 * Java type this coercion converts to; set once by the constructor.
	 */
	final Class targetType;

	LuaValueCoercer(Class type) {
		this.targetType = type;
	}

	@Override
	public int score(LuaValue value) {
		switch (_u6dfu6e5u6e3u6dfu6e3._۟ۤۥۨۥ(value)) {
			case 0:
				// Type code 0 does not look at the target class.
				return nilScore();
			case 1: {
				Class target = targetOf(this);
				Class type;
				try {
					// Keeps the ClassNotFoundException catch reachable, so the block compiles
					// whatever the called methods declare.
					if (false) {
						throw (ClassNotFoundException) null;
					}
					short[] encoded = encoded();
					int key = 0x1aaa77 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e5u6e3u6dfu6e3._۟۠ۡۢۢ());
					type = _u6dfu6e2u6e3u6e3._۟ۤۧۨ۠(u6e6u6e1u6e4u6e2._ۡۡۥۤ(encoded,
							0x1aaf61 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u78e._̝()),
							0x1aaad0 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u787._̔()), key));
				} catch (ClassNotFoundException e) {
					// Rethrown as an Error, so this method declares no checked exception.
					throw new NoClassDefFoundError(LuaInterop.messageOf(e));
				}
				return distance(target, type);
			}
			case 3: {
				Class target = targetOf(this);
				Class type;
				// The class compared depends on the same test that makes toJava return an Integer
				// instead of a Double.
				if (_u6e8u6e3u6dfu6e3._۟۟ۦۧۦ(value)) {
					try {
						if (false) {
							throw (ClassNotFoundException) null;
						}
						short[] encoded = encoded();
						int key = 0xd767 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e3u6e2u6e4u6e0.ۥۣۡ۠());
						type = _u6dfu6e2u6e3u6e3._۟ۤۧۨ۠(_u6dfu6e2u6e0u6e5u6e5._۟ۥۣۢۨ(encoded,
								0x1aab22 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(StringDecoder3.offsetKey()),
								0x6f7 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u787._̬()), key));
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(LuaInterop.messageOf(e));
					}
				} else {
					try {
						if (false) {
							throw (ClassNotFoundException) null;
						}
						short[] encoded = encoded();
						int key = 0xdac8 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u792._̯());
						type = _u6dfu6e2u6e3u6e3._۟ۤۧۨ۠(_u6dfu6e2u6e0u6e5u6e5._ۣۨۡۤ(encoded,
								0x1abeb4 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(LuaInterop.offsetKey()),
								0x1abe76 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e8u6e3u6dfu6e3._۠ۦۡۢ()), key));
					} catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(LuaInterop.messageOf(e));
					}
				}
				return distance(target, type);
			}
			case 4: {
				Class target = targetOf(this);
				Class type;
				try {
					if (false) {
						throw (ClassNotFoundException) null;
					}
					short[] encoded = encoded();
					int key = 0x1ac280 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e3u6e5u6e5u6e7._۟ۦۤ۟ۢ());
					type = _u6dfu6e2u6e3u6e3._۟ۤۧۨ۠(___15._̓(encoded,
							0x1ac5d1 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e7u6e1u6e6u6e5._۟ۡۨۢۥ()),
							0x1aab0e ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(StringDecoder.baseKey()), key));
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(LuaInterop.messageOf(e));
				}
				return distance(target, type);
			}
			case 7:
				return distance(targetOf(this), _u6dfu6e2u6e2u6e5u6e1._ۣۧ۟ۤ(_u6e8u6e3u6dfu6e3._۟۟۟ۥ۠(value)));
			default:
				// Unlisted type codes are scored against the value's own runtime class.
				return distance(targetOf(this), valueClass(value));
		}
	}

	@Override
	public Object toJava(LuaValue value) {
		switch (_u6dfu6e5u6e3u6dfu6e3._۟ۤۥۨۥ(value)) {
			default:
				return value;
			case 0:
				return null;
			case 1:
				return u78f._̍(value) ? _u6dfu6e5u6e5u6e2u6e1._ۧۡۤ۟() : _u6e8u6e3u6dfu6e3._ۣ۟۟ۡۦ();
			case 3:
				return _u6e8u6e3u6dfu6e3._۟۟ۦۧۦ(value) ? (Object) new Integer(_u6e2u6dfu6dfu6e7._۠ۡۥ۟(value))
						: (Object) new Double(_u6e3u6e8u6e4u6e8._۟ۦ۟۠ۤ(value));
			case 4:
				return _u6dfu6e2u6e4u6e3u6e6._۟ۡ۟ۢۢ(value);
			case 7:
				return _u6dfu6e2u6e3u6e3.ۥۧۨۦ(value, targetOf(this), (Object) null);
		}
	}

	public static Class valueClass(Object value) {
		// Returns null, not a class, when the check is not negative.
		return _u6e8u6e3u6dfu6e3._ۤۢ۟۠() < 0 ? ((LuaValue) value).getClass() : null;
	}

	public static int distance(Object target, Object type) {
		// Gives 0 when the check is positive, whatever the two classes are.
		return _u6e3u6e1u6e7u6e4._۟ۥۣۣ۠() <= 0 ? CoerceLuaToJava.distance((Class) target, (Class) type) : 0;
	}

	public static int nilScore() {
		return _u6e7u6e5u6e2u6e7._۟ۡ۠۟ۦ() < 0 ? CoerceLuaToJava.LOW_WEIGHT : 0;
	}

	public static short[] encoded() {
		// Callers index straight into the result, so a null here fails on the first read.
		return u6e5u6e2u6e0u6e7._ۡۢۤ۟() >= 0 ? ENCODED : null;
	}

	/**
	 * Builds a text from a decoded prefix, the target class passed through
	 * StringDecryptor2.classKey, and a decoded tail, in that order.
	 */
	public String describe() {
		StringBuffer outer = new StringBuffer();
		StringBuffer inner = new StringBuffer();
		short[] encoded = encoded();
		int key = 0x1ab583 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(u796._͇());
		StringBuffer prefix = _u6e7u6e2._۟ۦۡۦ۟(outer,
				StringDecoder3.text(_u6e7u6e2._۟ۦۡۦ۟(_u6e7u6e2._۟ۦۡۦ۟(inner,
				u6e6u6e1u6e4u6e2._ۣۤ۠ۥ(encoded, 0x1ab683 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e7u6e2.ۥۧۧ()),
				0x1ac9a9 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6dfu6e7u6e4u6e7u6e1._ۣ۟ۦۣۨ()), key)),
				StringDecryptor2.classText(targetOf(this)))));
		short[] encodedTail = encoded();
		int tailKey = 0x1aa571 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(StringDecoder.key2());
		return StringDecoder3.text(_u6e7u6e2._۟ۦۡۦ۟(prefix,
				_u6dfu6e4u6e8u6e1u6e8._ۢۢۦۧ(encodedTail,
				0x6b2 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(StringDecoder3.trailerKey()),
				0x1abd84 ^ _u6dfu6dfu6dfu6e5u6e2._ۣ۟ۡۧ۟(_u6e8u6e3u6dfu6e3._۟ۦۨۧۥ()), tailKey)));
	}

	public static Class targetOf(Object coercion) {
		// Returns null instead of the target class when the check is positive.
		return _u6dfu6e5u6e3u6dfu6e3._ۢۡۥۢ() <= 0 ? ((LuaValueCoercer) coercion).targetType : null;
	}
}
