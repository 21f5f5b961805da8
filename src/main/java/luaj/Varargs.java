package luaj;

/**
 * Varargs: a list of Lua values, such as the arguments or the results of a call. Indexes start at
 * 1; an index past the end reads as nil.
 */
public abstract class Varargs {

	/** The value at index i, or nil past the end. */
	public abstract LuaValue arg(int i);

	/** The number of values. */
	public abstract int narg();

	public LuaValue first() {
		return arg(1);
	}

	/** The values from index start on. */
	public Varargs sub(int start) {
		int n = narg() - start + 1;
		if (start == 1) return this;
		if (n <= 0) return LuaValue.NONE;
		LuaValue[] v = new LuaValue[n];
		for (int i = 0; i < n; i++) v[i] = arg(start + i);
		return of(v);
	}

	public static Varargs of(LuaValue[] v) {
		return of(v, 0, v.length, LuaValue.NONE);
	}

	public static Varargs of(LuaValue a, Varargs rest) {
		// With nothing after a, a itself serves as the list of one value.
		return rest.narg() == 0 ? a : new Pair(a, rest);
	}

	public static Varargs of(LuaValue a, LuaValue b) {
		return new Pair(a, b);
	}

	/** n values of v from offset, followed by the values of rest. */
	public static Varargs of(LuaValue[] v, int offset, int n, Varargs rest) {
		if (n == 0) return rest;
		// A single value is its own varargs, so no Array is made.
		if (n == 1 && rest.narg() == 0) return v[offset];
		return new Array(v, offset, n, rest);
	}

	// Argument checks: a failing check raises the "bad argument" error through CallInfo.

	public LuaValue checkvalue(int i) {
		// Only an index past the end fails; nil at an existing index passes.
		if (i > narg()) throw new CallInfo(i, null, "value expected");
		return arg(i);
	}

	public int checkint(int i) {
		return (int) checklong(i);
	}

	public long checklong(int i) {
		LuaValue v = arg(i);
		LuaValue n = v.tonumber();
		if (n instanceof LuaLong) return ((LuaLong) n).value;
		if (n instanceof LuaDouble) {
			double d = ((LuaDouble) n).v;
			// A float converts only when truncation keeps it equal; e.g. 3.0 gives 3 and 3.5
			// fails.
			if (d == (long) d) return (long) d;
			throw new CallInfo(i, null, "number has no integer representation");
		}
		throw typeError(i, "number");
	}

	public double checkdouble(int i) {
		LuaValue n = arg(i).tonumber();
		if (n.isnil()) throw typeError(i, "number");
		return n.todouble();
	}

	public LuaNumber checknumber(int i) {
		LuaValue n = arg(i).tonumber();
		if (n.isnil()) throw typeError(i, "number");
		return (LuaNumber) n;
	}

	public String checkjstring(int i) {
		return checkstring(i).tojstring();
	}

	public LuaString checkstring(int i) {
		LuaValue v = arg(i);
		if (v instanceof LuaString) return (LuaString) v;
		// Numbers are accepted and converted to strings.
		if (v instanceof LuaNumber) return v.checkstring();
		throw typeError(i, "string");
	}

	public LuaTable checktable(int i) {
		LuaValue v = arg(i);
		if (v instanceof LuaTable) return (LuaTable) v;
		throw typeError(i, "table");
	}

	public LuaFunction checkfunction(int i) {
		LuaValue v = arg(i);
		if (v instanceof LuaFunction) return (LuaFunction) v;
		throw typeError(i, "function");
	}

	/** True if the value at i is a number. */
	public boolean isnumber(int i) {
		return arg(i).isnumber();
	}

	public boolean isnoneornil(int i) {
		// An absent argument and nil both read as nil, so both count here.
		return arg(i).isnil();
	}

	public int optint(int i, int defval) {
		return isnoneornil(i) ? defval : checkint(i);
	}

	public long optlong(int i, long defval) {
		return isnoneornil(i) ? defval : checklong(i);
	}

	public double optdouble(int i, double defval) {
		return isnoneornil(i) ? defval : checkdouble(i);
	}

	public boolean optboolean(int i, boolean defval) {
		return isnoneornil(i) ? defval : arg(i).toboolean();
	}

	public LuaString optstring(int i, LuaString defval) {
		return isnoneornil(i) ? defval : checkstring(i);
	}

	public LuaTable opttable(int i, LuaTable defval) {
		return isnoneornil(i) ? defval : checktable(i);
	}

	public String optjstring(int i, String defval) {
		return isnoneornil(i) ? defval : checkjstring(i);
	}

	public LuaValue optvalue(int i, LuaValue defval) {
		// Unlike the other opt methods, only an absent argument takes the default; an explicit nil
		// is returned.
		return i > narg() ? defval : arg(i);
	}

	public CallInfo typeError(int i, String expected) {
		// An absent argument is reported as "no value", not as nil.
		return new CallInfo(i, null, expected + " expected, got " + (i > narg() ? "no value" : arg(i).typename()));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("(");
		for (int i = 1, n = narg(); i <= n; i++) sb.append(i > 1 ? "," : "").append(arg(i).tojstring());
		return sb.append(')').toString();
	}

	/** A value followed by other values. */
	static final class Pair extends ArgList {
		private final LuaValue v1;
		private final Varargs rest;

		Pair(LuaValue v1, Varargs rest) {
			this.v1 = v1;
			this.rest = rest;
		}

		@Override
		public LuaValue arg(int i) {
			return i == 1 ? v1 : rest.arg(i - 1);
		}

		@Override
		public int narg() {
			return 1 + rest.narg();
		}
	}

	/** A slice of an array followed by other values. */
	static final class Array extends ArgList {
		private final LuaValue[] v;
		private final int offset, n;
		private final Varargs rest;

		Array(LuaValue[] v, int offset, int n, Varargs rest) {
			this.v = v;
			this.offset = offset;
			this.n = n;
			this.rest = rest;
		}

		@Override
		public LuaValue arg(int i) {
			// Indexes below 1 read nil; indexes past n continue into rest.
			return i < 1 ? LuaValue.NIL : i <= n ? v[offset + i - 1] : rest.arg(i - n);
		}

		@Override
		public int narg() {
			return n + rest.narg();
		}
	}
}
