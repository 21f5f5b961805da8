package luaj;

/** A number: an integer (LuaLong) or a float (LuaDouble). */
public abstract class LuaNumber extends LuaValue {

	@Override
	public int type() {
		return TNUMBER;
	}

	@Override
	public boolean h_() {
		return true;
	}

	@Override
	public LuaValue i() {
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
		return m(d_());
	}

	/** This number as an integer, for the bitwise operators. */
	abstract long toInteger();

	/** The operator op of LuaValue on this and y, both numbers. */
	LuaValue arith(int op, LuaNumber y) {
		if (op >= BAND && op <= SHR || op == BNOT) {
			long a = toInteger(), b = y.toInteger();
			switch (op) {
			case BAND: return b(a & b);
			case BOR: return b(a | b);
			case BXOR: return b(a ^ b);
			case SHL: return b(shift(a, b));
			case SHR: return b(shift(a, -b));
			default: return b(~a);
			}
		}
		if (this instanceof LuaLong && y instanceof LuaLong) {
			long a = ((LuaLong) this).c, b = ((LuaLong) y).c;
			switch (op) {
			case ADD: return b(a + b);
			case SUB: return b(a - b);
			case MUL: return b(a * b);
			case IDIV: return b(LuaLong.c(a, b));
			case MOD:
				if (b == 0) throw new LuaRuntimeError("attempt to perform 'n%0'");
				return b(Math.floorMod(a, b));
			case UNM: return b(-a);
			}
		}
		double a = todouble(), b = y.todouble();
		switch (op) {
		case ADD: return b(a + b);
		case SUB: return b(a - b);
		case MUL: return b(a * b);
		case DIV: return b(a / b);
		case POW: return b(Math.pow(a, b));
		case IDIV: return b(Math.floor(a / b));
		case MOD: return LuaDouble.combine(a, b);
		default: return b(-a);
		}
	}

	/** Shift left by n bits, right when n is negative; 64 bits or more shift everything out. */
	static long shift(long a, long n) {
		if (n <= -64 || n >= 64) return 0;
		return n >= 0 ? a << n : a >>> -n;
	}

	/** a < b, or a <= b when le is set, comparing integers and floats exactly. */
	boolean compare(LuaNumber y, boolean le) {
		if (this instanceof LuaLong && y instanceof LuaLong) {
			long a = ((LuaLong) this).c, b = ((LuaLong) y).c;
			return le ? a <= b : a < b;
		}
		if (this instanceof LuaDouble && y instanceof LuaDouble) {
			double a = todouble(), b = y.todouble();
			return le ? a <= b : a < b;
		}
		if (this instanceof LuaLong) return intLess(((LuaLong) this).c, y.todouble(), le);
		double a = todouble();
		// a < b is not (b <= a), and a <= b is not (b < a), for every a but NaN
		return a == a && !intLess(((LuaLong) y).c, a, !le);
	}

	/** i < d, or i <= d when le is set. */
	static boolean intLess(long i, double d, boolean le) {
		if (d != d) return false;
		if (d >= 0x1p63) return true;
		if (d < -0x1p63) return false;
		double f = Math.floor(d);
		long fl = (long) f;
		return le || f != d ? i <= fl : i < fl;
	}
}
