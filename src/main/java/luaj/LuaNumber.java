package luaj;

/** A number: an integer (LuaLong) or a float (LuaDouble). */
public abstract class LuaNumber extends LuaValue {

	@Override
	public int type() {
		return TNUMBER;
	}

	@Override
	public boolean isnumber() {
		return true;
	}

	@Override
	public LuaValue tonumber() {
		return this;
	}

	@Override
	LuaValue arithNumber() {
		return this;
	}

	@Override
	public LuaNumber checknumber() {
		return this;
	}

	@Override
	public LuaString checkstring() {
		return valueOf(tojstring());
	}

	/** This number as an integer, for the bitwise operators. */
	abstract long toInteger();

	/** The operator op of LuaValue on this and y, both numbers. */
	LuaValue arith(int op, LuaNumber y) {
		// The range test needs BAND to SHR numbered consecutively. toInteger throws for operands
		// like 1.5.
		if (op >= BAND && op <= SHR || op == BNOT) {
			long a = toInteger(), b = y.toInteger();
			switch (op) {
			case BAND: return valueOf(a & b);
			case BOR: return valueOf(a | b);
			case BXOR: return valueOf(a ^ b);
			case SHL: return valueOf(shift(a, b));
			case SHR: return valueOf(shift(a, -b));
			// BNOT; its second operand is the same value and goes unused.
			default: return valueOf(~a);
			}
		}
		// DIV and POW always fall through to floats: 3 / 2 is 1.5 and 2 ^ 2 is 4.0.
		if (this instanceof LuaLong && y instanceof LuaLong) {
			long a = ((LuaLong) this).value, b = ((LuaLong) y).value;
			switch (op) {
			// Wraps: MAX + 1 is MIN, and -MIN is MIN.
			case ADD: return valueOf(a + b);
			case SUB: return valueOf(a - b);
			case MUL: return valueOf(a * b);
			case IDIV: return valueOf(LuaLong.floorDiv(a, b));
			case MOD:
				// Integer modulo by zero is an error; floorMod takes the divisor's sign: -5 % 3 is
				// 1.
				if (b == 0) throw new LuaRuntimeError("attempt to perform 'n%0'");
				return valueOf(Math.floorMod(a, b));
			case UNM: return valueOf(-a);
			}
		}
		double a = todouble(), b = y.todouble();
		switch (op) {
		case ADD: return valueOf(a + b);
		case SUB: return valueOf(a - b);
		case MUL: return valueOf(a * b);
		case DIV: return valueOf(a / b);
		case POW: return valueOf(Math.pow(a, b));
		// 7.0 // 2 is 3.0; division by zero gives inf or nan instead of an error.
		case IDIV: return valueOf(Math.floor(a / b));
		case MOD: return LuaDouble.fmod(a, b);
		default: return valueOf(-a);
		}
	}

	/** Shift left by n bits, right when n is negative; 64 bits or more shift everything out. */
	static long shift(long a, long n) {
		// Java uses only the low 6 bits of a shift count, so counts of 64 or more are handled
		// here. Right shifts fill with zeros: -1 >> 63 is 1.
		if (n <= -64 || n >= 64) return 0;
		return n >= 0 ? a << n : a >>> -n;
	}

	/** a < b, or a <= b when le is set, comparing integers and floats exactly. */
	boolean compare(LuaNumber y, boolean le) {
		if (this instanceof LuaLong && y instanceof LuaLong) {
			long a = ((LuaLong) this).value, b = ((LuaLong) y).value;
			return le ? a <= b : a < b;
		}
		if (this instanceof LuaDouble && y instanceof LuaDouble) {
			double a = todouble(), b = y.todouble();
			return le ? a <= b : a < b;
		}
		// Exact; converting the integer to a float could round 2^53 + 1 down to 2^53.
		if (this instanceof LuaLong) return intLess(((LuaLong) this).value, y.todouble(), le);
		double a = todouble();
		// a < b is not (b <= a), and a <= b is not (b < a), for every a but NaN
		return a == a && !intLess(((LuaLong) y).value, a, !le);
	}

	/** i < d, or i <= d when le is set. */
	static boolean intLess(long i, double d, boolean le) {
		if (d != d) return false;
		// At or above 2^63 the float exceeds every long; below -2^63 it is under every long.
		if (d >= 0x1p63) return true;
		if (d < -0x1p63) return false;
		double f = Math.floor(d);
		long fl = (long) f;
		// With a fraction, i < d is i <= floor(d): 2 < 2.5 becomes 2 <= 2.
		return le || f != d ? i <= fl : i < fl;
	}
}
