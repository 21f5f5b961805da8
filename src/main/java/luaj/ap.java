package luaj;

/**
 * Varargs: a list of Lua values, such as the arguments or the results of a call. Indexes start at
 * 1; an index past the end reads as nil.
 */
public abstract class ap {

	/** The value at index i, or nil past the end. */
	public abstract LuaValue c(int i);

	/** The number of values. */
	public abstract int j_();

	public LuaValue first() {
		return c(1);
	}

	/** The values from index start on. */
	public ap sub(int start) {
		int n = j_() - start + 1;
		if (start == 1) return this;
		if (n <= 0) return LuaValue.u;
		LuaValue[] v = new LuaValue[n];
		for (int i = 0; i < n; i++) v[i] = c(start + i);
		return of(v);
	}

	public static ap of(LuaValue[] v) {
		return of(v, 0, v.length, LuaValue.u);
	}

	public static ap of(LuaValue a, ap rest) {
		return rest.j_() == 0 ? a : new Pair(a, rest);
	}

	public static ap of(LuaValue a, LuaValue b) {
		return new Pair(a, b);
	}

	/** n values of v from offset, followed by the values of rest. */
	public static ap of(LuaValue[] v, int offset, int n, ap rest) {
		if (n == 0) return rest;
		if (n == 1 && rest.j_() == 0) return v[offset];
		return new Array(v, offset, n, rest);
	}

	// Argument checks: a failing check raises the "bad argument" error through CallInfo.

	public LuaValue checkvalue(int i) {
		if (i > j_()) throw new CallInfo(i, null, "value expected");
		return c(i);
	}

	public int o(int i) {
		return (int) checklong(i);
	}

	public long checklong(int i) {
		LuaValue v = c(i);
		LuaValue n = v.i();
		if (n instanceof LuaLong) return ((LuaLong) n).c;
		if (n instanceof LuaDouble) {
			double d = ((LuaDouble) n).v;
			if (d == (long) d) return (long) d;
			throw new CallInfo(i, null, "number has no integer representation");
		}
		throw typeError(i, "number");
	}

	public double checkdouble(int i) {
		LuaValue n = c(i).i();
		if (n.F()) throw typeError(i, "number");
		return n.todouble();
	}

	public LuaNumber checknumber(int i) {
		LuaValue n = c(i).i();
		if (n.F()) throw typeError(i, "number");
		return (LuaNumber) n;
	}

	public String r(int i) {
		return checkstring(i).d_();
	}

	public LuaString checkstring(int i) {
		LuaValue v = c(i);
		if (v instanceof LuaString) return (LuaString) v;
		if (v instanceof LuaNumber) return v.checkstring();
		throw typeError(i, "string");
	}

	public ___2 t(int i) {
		LuaValue v = c(i);
		if (v instanceof ___2) return (___2) v;
		throw typeError(i, "table");
	}

	public LuaFunction checkfunction(int i) {
		LuaValue v = c(i);
		if (v instanceof LuaFunction) return (LuaFunction) v;
		throw typeError(i, "function");
	}

	/** True if the value at i is a number. */
	public boolean f(int i) {
		return c(i).h_();
	}

	public boolean isnoneornil(int i) {
		return c(i).F();
	}

	public int d(int i, int defval) {
		return isnoneornil(i) ? defval : o(i);
	}

	public long a(int i, long defval) {
		return isnoneornil(i) ? defval : checklong(i);
	}

	public double a(int i, double defval) {
		return isnoneornil(i) ? defval : checkdouble(i);
	}

	public boolean a(int i, boolean defval) {
		return isnoneornil(i) ? defval : c(i).i_();
	}

	public LuaString a(int i, LuaString defval) {
		return isnoneornil(i) ? defval : checkstring(i);
	}

	public ___2 a(int i, ___2 defval) {
		return isnoneornil(i) ? defval : t(i);
	}

	public String c(int i, String defval) {
		return isnoneornil(i) ? defval : r(i);
	}

	public LuaValue optvalue(int i, LuaValue defval) {
		return i > j_() ? defval : c(i);
	}

	public CallInfo typeError(int i, String expected) {
		return new CallInfo(i, null, expected + " expected, got " + (i > j_() ? "no value" : c(i).typename()));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 1, n = j_(); i <= n; i++) sb.append(i > 1 ? "," : "").append(c(i).d_());
		return sb.append(')').toString();
	}

	/** A value followed by other values. */
	static final class Pair extends ArgList {
		private final LuaValue v1;
		private final ap rest;

		Pair(LuaValue v1, ap rest) {
			this.v1 = v1;
			this.rest = rest;
		}

		@Override
		public LuaValue c(int i) {
			return i == 1 ? v1 : rest.c(i - 1);
		}

		@Override
		public int j_() {
			return 1 + rest.j_();
		}
	}

	/** A slice of an array followed by other values. */
	static final class Array extends ArgList {
		private final LuaValue[] v;
		private final int offset, n;
		private final ap rest;

		Array(LuaValue[] v, int offset, int n, ap rest) {
			this.v = v;
			this.offset = offset;
			this.n = n;
			this.rest = rest;
		}

		@Override
		public LuaValue c(int i) {
			return i < 1 ? LuaValue.NIL : i <= n ? v[offset + i - 1] : rest.c(i - n);
		}

		@Override
		public int j_() {
			return n + rest.j_();
		}
	}
}
