package luaj;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** A float number. */
public final class LuaDouble extends LuaNumber {
	/** Zero. */
	public static final LuaDouble ZERO = new LuaDouble(0.0);

	final double v;

	private LuaDouble(double value) {
		this.v = value;
	}

	public static LuaNumber valueOf(double d) {
		// A new object every call; floats are not cached.
		return new LuaDouble(d);
	}

	/** Float modulo: the result has the sign of the divisor, as the % operator gives it. */
	public static LuaValue fmod(double a, double b) {
		double m = a % b;
		// Java's % keeps the dividend's sign. -5 % 3 gives -2 here and becomes 1; 5 % -3 gives 2
		// and becomes -1.
		if (m > 0 ? b < 0 : m < 0 && b != m) m += b;
		return valueOf(m);
	}

	static boolean sameAsLong(double d, long l) {
		// The range test comes first because a cast out of range saturates: (long) 1e19 equals
		// Long.MAX_VALUE. 0x1p63 itself is just past the longs.
		return d >= -0x1p63 && d < 0x1p63 && (long) d == l && d == Math.floor(d);
	}

	@Override
	long toInteger() {
		// 3.0 gives 3; 3.5 and 1e20 throw.
		if (sameAsLong(v, (long) v)) return (long) v;
		throw new LuaRuntimeError("number has no integer representation");
	}

	@Override
	public double todouble() {
		return v;
	}

	@Override
	public long tolong() {
		// Truncates toward zero and saturates: 2.7 gives 2.
		return (long) v;
	}

	@Override
	public boolean raweq(LuaValue o) {
		if (o instanceof LuaDouble) return ((LuaDouble) o).v == v;
		return o instanceof LuaLong && sameAsLong(v, ((LuaLong) o).value);
	}

	@Override
	public int hashCode() {
		// Integral floats hash as their long, so 3.0 and 3 land together, as raweq needs.
		return sameAsLong(v, (long) v) ? Long.hashCode((long) v) : Double.hashCode(v);
	}

	/** The float as Lua prints it: "%.14g", with ".0" added when it looks like an integer. */
	@Override
	public String tojstring() {
		double d = v;
		if (d != d) return (Double.doubleToRawLongBits(d) < 0) ? "-nan" : "nan";
		if (Double.isInfinite(d)) return d > 0 ? "inf" : "-inf";
		// 1 / -0.0 is -inf, so -0.0 prints as "-0.0".
		String sign = d < 0 || d == 0 && 1 / d < 0 ? "-" : "";
		String s;
		if (d == 0) {
			s = "0";
		} else {
			BigDecimal bd = new BigDecimal(Math.abs(d)).round(new MathContext(14, RoundingMode.HALF_EVEN));
			// The decimal exponent of the leading digit: 1234.5 has precision 5 and scale 1,
			// giving 3.
			int exp = bd.precision() - bd.scale() - 1;
			// Exponent form below 1e-4 and from 1e14 up, as %g switches: 1.5e20 prints "1.5e+20",
			// with no ".0" added.
			if (exp < -4 || exp >= 14) {
				String digits = bd.unscaledValue().toString().replaceAll("0+$", "");
				s = digits.substring(0, 1) + (digits.length() > 1 ? "." + digits.substring(1) : "") + "e"
						+ (exp < 0 ? "-" : "+") + (Math.abs(exp) < 10 ? "0" : "") + Math.abs(exp);
			} else {
				s = bd.stripTrailingZeros().toPlainString();
			}
		}
		return sign + (s.indexOf('.') < 0 && s.indexOf('e') < 0 ? s + ".0" : s);
	}
}
