package luaj;

/** An integer: 64 bits, wrapping around on overflow. */
public final class LuaLong extends LuaNumber {
	private static final LuaLong[] SMALL = new LuaLong[256];
	/** Zero. */
	public static final LuaLong b = valueOf(0);

	/** The value. */
	public final long c;

	private LuaLong(long value) {
		this.c = value;
	}

	public static LuaLong valueOf(long l) {
		if (l < -32 || l >= 224) return new LuaLong(l);
		int i = (int) l + 32;
		LuaLong v = SMALL[i];
		return v != null ? v : (SMALL[i] = new LuaLong(l));
	}

	/** Floor division of integers. */
	public static long c(long a, long b) {
		if (b == 0) throw new LuaRuntimeError("attempt to divide by zero");
		return Math.floorDiv(a, b);
	}

	@Override
	public boolean isinttype() {
		return true;
	}

	@Override
	long toInteger() {
		return c;
	}

	@Override
	public double todouble() {
		return c;
	}

	@Override
	public long tolong() {
		return c;
	}

	@Override
	public String d_() {
		return Long.toString(c);
	}

	@Override
	public boolean raweq(LuaValue v) {
		if (v instanceof LuaLong) return ((LuaLong) v).c == c;
		return v instanceof LuaDouble && LuaDouble.sameAsLong(((LuaDouble) v).v, c);
	}

	@Override
	public int hashCode() {
		return Long.hashCode(c);
	}
}
