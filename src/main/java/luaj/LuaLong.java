package luaj;

/** An integer: 64 bits, wrapping around on overflow. */
public final class LuaLong extends LuaNumber {
	private static final LuaLong[] SMALL = new LuaLong[256];
	/** Zero. */
	public static final LuaLong ZERO = valueOf(0);

	/** The value. */
	public final long value;

	private LuaLong(long value) {
		this.value = value;
	}

	public static LuaLong valueOf(long l) {
		// Values from -32 to 223 are shared objects at index value + 32; compare with raweq, not
		// ==.
		if (l < -32 || l >= 224) return new LuaLong(l);
		int i = (int) l + 32;
		LuaLong v = SMALL[i];
		return v != null ? v : (SMALL[i] = new LuaLong(l));
	}

	/** Floor division of integers. */
	public static long floorDiv(long a, long b) {
		if (b == 0) throw new LuaRuntimeError("attempt to divide by zero");
		// Rounds toward minus infinity: -7 // 2 is -4. MIN // -1 wraps to MIN.
		return Math.floorDiv(a, b);
	}

	@Override
	public boolean isinttype() {
		return true;
	}

	@Override
	long toInteger() {
		return value;
	}

	@Override
	public double todouble() {
		return value;
	}

	@Override
	public long tolong() {
		return value;
	}

	@Override
	public String tojstring() {
		return Long.toString(value);
	}

	@Override
	public boolean raweq(LuaValue v) {
		if (v instanceof LuaLong) return ((LuaLong) v).value == value;
		// 3 equals 3.0; 2^53 + 1 does not equal the float 2^53.
		return v instanceof LuaDouble && LuaDouble.sameAsLong(((LuaDouble) v).v, value);
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}
}
