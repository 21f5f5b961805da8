package luaj;

/**
 * Base of every Lua value. A value is also a varargs holding just itself. Operations follow Lua
 * 5.3: integer and float numbers, string to number coercion, and metamethods.
 */
public abstract class LuaValue extends ArgList implements LuaCallable {

	public static final int TNONE = -1, TNIL = 0, TBOOLEAN = 1, TNUMBER = 3, TSTRING = 4, TTABLE = 5,
			TFUNCTION = 6, TUSERDATA = 7, TTHREAD = 8;
	static final String[] TYPE_NAMES = {"nil", "boolean", "lightuserdata", "number", "string", "table",
			"function", "userdata", "thread"};

	/** The nil value, and none: the empty list of values, which reads as nil. */
	public static final LuaValue NIL = new LuaNil(), u = new LuaNil.None();
	/** true and false. */
	public static final LuaBoolean v = new LuaBoolean(true), w = new LuaBoolean(false);
	/** The empty array of values. */
	public static final LuaValue[] ag_2 = {};
	/** The empty string. */
	public static final LuaString V = LuaString.valueOf(new byte[0], 0, 0);

	// Arithmetic and bitwise operators, in Lua's order; the event names below follow it.
	public static final int ADD = 0, SUB = 1, MUL = 2, MOD = 3, POW = 4, DIV = 5, IDIV = 6, BAND = 7,
			BOR = 8, BXOR = 9, SHL = 10, SHR = 11, UNM = 12, BNOT = 13;
	static final LuaString[] EVENTS = new LuaString[14];
	public static final LuaString INDEX = m("__index"), NEWINDEX = m("__newindex"), CALL = m("__call"),
			CONCAT = m("__concat"), LEN = m("__len"), EQ = m("__eq"), LT = m("__lt"), LE = m("__le"),
			TOSTRING = m("__tostring"), PAIRS = m("__pairs");
	/** The __mode and __metatable keys. */
	public static final LuaString Z = m("__mode"), P = m("__metatable");

	static {
		String[] names = {"add", "sub", "mul", "mod", "pow", "div", "idiv", "band", "bor", "bxor", "shl",
				"shr", "unm", "bnot"};
		for (int i = 0; i < names.length; i++) EVENTS[i] = m("__" + names[i]);
	}

	// A value is a list of one value.

	@Override
	public LuaValue c(int i) {
		return i == 1 ? this : NIL;
	}

	@Override
	public int j_() {
		return 1;
	}

	@Override
	public ap sub(int start) {
		return start == 1 ? this : u;
	}

	// Types

	public abstract int type();

	public String typename() {
		return TYPE_NAMES[type()];
	}

	/** isnil */
	public boolean F() {
		return false;
	}

	/** isstring: true for strings only. */
	public boolean E() {
		return false;
	}

	/** isnumber: true for numbers only. */
	public boolean h_() {
		return false;
	}

	public boolean isinttype() {
		return false;
	}

	public boolean istable() {
		return false;
	}

	public boolean isfunction() {
		return false;
	}

	public boolean isuserdata() {
		return false;
	}

	/** toboolean: false only for nil and false. */
	public boolean i_() {
		return true;
	}

	public boolean A() {
		return i_();
	}

	public boolean p_() {
		return i_();
	}

	// Conversions

	/** tojstring */
	public String d_() {
		return typename() + ": 0x" + Integer.toHexString(System.identityHashCode(this));
	}

	@Override
	public String toString() {
		return d_();
	}

	/** tonumber: this as a number, or nil. */
	public LuaValue i() {
		return NIL;
	}

	public double todouble() {
		return 0;
	}

	public long tolong() {
		return 0;
	}

	public int toint() {
		return (int) tolong();
	}

	/** checkjstring */
	public String y() {
		return checkstring().d_();
	}

	public LuaString checkstring() {
		throw argError("string");
	}

	public ___2 O() {
		throw argError("table");
	}

	public LuaFunction checkfunction() {
		throw argError("function");
	}

	public LuaNumber checknumber() {
		LuaValue n = i();
		if (n.F()) throw argError("number");
		return (LuaNumber) n;
	}

	public double checkdouble() {
		return checknumber().todouble();
	}

	/** This as an integer value; floats with an exact integer value are converted. */
	public LuaValue checkinteger() {
		return b(checklong());
	}

	public long checklong() {
		LuaNumber n = checknumber();
		if (n instanceof LuaLong) return ((LuaLong) n).c;
		double d = n.todouble();
		if (LuaDouble.sameAsLong(d, (long) d)) return (long) d;
		throw new LuaRuntimeError("number has no integer representation");
	}

	public int checkint() {
		return (int) checklong();
	}

	/** optboolean */
	public boolean a(boolean defval) {
		return F() ? defval : i_();
	}

	/** optjstring */
	public String b_(String defval) {
		return F() ? defval : y();
	}

	/** opttable */
	public LuaTableObj resolve(LuaTableObj defval) {
		return F() ? defval : O();
	}

	LuaRuntimeError argError(String expected) {
		return new LuaRuntimeError(expected + " expected, got " + typename());
	}

	// Factories

	public static LuaString m(String s) {
		return LuaString.valueOf(s);
	}

	public static LuaString c(byte[] bytes) {
		return LuaString.valueOf(bytes, 0, bytes.length);
	}

	public static LuaLong b(int i) {
		return LuaLong.valueOf(i);
	}

	public static LuaLong b(long l) {
		return LuaLong.valueOf(l);
	}

	public static LuaNumber b(double d) {
		return LuaDouble.valueOf(d);
	}

	public static LuaBoolean b(boolean b) {
		return b ? v : w;
	}

	// Metatables

	public LuaValue getmetatable() {
		return null;
	}

	public LuaValue setmetatable(LuaValue metatable) {
		throw new LuaRuntimeError("cannot set metatable of a " + typename() + " value");
	}

	/** The field of the metatable named tag, or nil. */
	public LuaValue metatag(LuaString tag) {
		LuaValue mt = getmetatable();
		return mt == null ? NIL : ((LuaTableObj) mt).rawget(tag);
	}

	// Indexing

	public LuaValue rawget(LuaValue key) {
		throw indexError();
	}

	/** rawset */
	public void put(LuaValue key, LuaValue value) {
		throw indexError();
	}

	/** Index with the __index metamethod. */
	public LuaValue w(LuaValue key) {
		LuaValue t = this;
		for (int loop = 0; loop < 2000; loop++) {
			LuaValue tm;
			if (t instanceof LuaTableObj) {
				LuaValue res = ((LuaTableObj) t).rawget(key);
				if (!res.F() || (tm = t.metatag(INDEX)).F()) return res;
			} else if ((tm = t.metatag(INDEX)).F()) {
				throw t.indexError();
			}
			if (tm.isfunction()) return tm.call(t, key).first();
			t = tm;
		}
		throw new LuaRuntimeError("'__index' chain too long; possible loop");
	}

	/** Assign with the __newindex metamethod. */
	public void set(LuaValue key, LuaValue value) {
		LuaValue t = this;
		for (int loop = 0; loop < 2000; loop++) {
			LuaValue tm;
			if (t instanceof LuaTableObj) {
				if (!((LuaTableObj) t).rawget(key).F() || (tm = t.metatag(NEWINDEX)).F()) {
					t.put(key, value);
					return;
				}
			} else if ((tm = t.metatag(NEWINDEX)).F()) {
				throw t.indexError();
			}
			if (tm.isfunction()) {
				tm.a_(of(new LuaValue[] {t, key, value}));
				return;
			}
			t = tm;
		}
		throw new LuaRuntimeError("'__newindex' chain too long; possible loop");
	}

	public LuaValue w(String key) {
		return w(m(key));
	}

	LuaRuntimeError indexError() {
		return new LuaRuntimeError("attempt to index a " + typename() + " value");
	}

	// Calls

	/** invoke: calls this value with the arguments and returns all results. */
	public ap a_(ap args) {
		LuaValue tm = metatag(CALL);
		if (tm.F()) throw new LuaRuntimeError("attempt to call a " + typename() + " value");
		return tm.a_(of(this, args));
	}

	public LuaValue call() {
		return a_(u).first();
	}

	@Override
	public LuaValue call(LuaValue arg) {
		return a_(arg).first();
	}

	public ap call(LuaValue a, LuaValue b) {
		return a_(of(a, b));
	}

	// Operators

	public LuaValue add(LuaValue rhs) {
		return arith(ADD, this, rhs);
	}

	public LuaValue add(double rhs) {
		return arith(ADD, this, b(rhs));
	}

	public LuaValue concat(LuaValue rhs) {
		if ((E() || h_()) && (rhs.E() || rhs.h_())) return checkstring().concat(rhs.checkstring());
		LuaValue tm = metatag(CONCAT);
		if (tm.F()) tm = rhs.metatag(CONCAT);
		if (tm.F()) throw new LuaRuntimeError("attempt to concatenate a "
				+ (E() || h_() ? rhs : this).typename() + " value");
		return tm.call(this, rhs).first();
	}

	/** The # operator. */
	public LuaValue len() {
		LuaValue tm = metatag(LEN);
		if (tm.F()) throw new LuaRuntimeError("attempt to get length of a " + typename() + " value");
		return tm.call(this).first();
	}

	public boolean raweq(LuaValue other) {
		return this == other;
	}

	/** The == operator. */
	public boolean eq_b(LuaValue rhs) {
		if (raweq(rhs)) return true;
		if (type() != rhs.type() || !(istable() || isuserdata())) return false;
		LuaValue tm = metatag(EQ);
		if (tm.F()) tm = rhs.metatag(EQ);
		return !tm.F() && tm.call(this, rhs).first().i_();
	}

	/** The < operator. */
	public boolean lt_b(LuaValue rhs) {
		return compare(LT, this, rhs);
	}

	/** The <= operator. */
	public boolean le_b(LuaValue rhs) {
		return compare(LE, this, rhs);
	}

	/** tostring as the Lua function does it, with __tostring. */
	public LuaValue tostring() {
		LuaValue tm = metatag(TOSTRING);
		if (!tm.F()) {
			LuaValue s = tm.call(this);
			if (!s.E() && !s.h_()) throw new LuaRuntimeError("'__tostring' must return a string");
			return s;
		}
		return E() ? this : m(d_());
	}

	/** Arithmetic and bitwise operators on two values; for unary ones b is a copy of a. */
	public static LuaValue arith(int op, LuaValue a, LuaValue b) {
		LuaValue x = a.arithNumber(), y = b.arithNumber();
		if (x != null && y != null) {
			// strings take part in arithmetic as floats, in bitwise operations as integers
			if ((a.E() || b.E()) && !(op >= BAND && op <= SHR || op == BNOT)) {
				x = LuaDouble.valueOf(x.todouble());
				y = LuaDouble.valueOf(y.todouble());
			}
			return ((LuaNumber) x).arith(op, (LuaNumber) y);
		}
		LuaValue tm = a.metatag(EVENTS[op]);
		if (tm.F()) tm = b.metatag(EVENTS[op]);
		if (!tm.F()) return tm.call(a, b).first();
		LuaValue culprit = x == null ? a : b;
		if (op >= BAND && op <= SHR || op == BNOT) {
			if (x != null && y != null || culprit.h_())
				throw new LuaRuntimeError("number has no integer representation");
			throw new LuaRuntimeError("attempt to perform bitwise operation on a " + culprit.typename() + " value");
		}
		throw new LuaRuntimeError("attempt to perform arithmetic on a " + culprit.typename() + " value");
	}

	/** This as a number for arithmetic (numbers and numeric strings), or null. */
	LuaValue arithNumber() {
		return null;
	}

	static boolean compare(LuaString event, LuaValue a, LuaValue b) {
		if (a.h_() && b.h_()) return ((LuaNumber) a).compare((LuaNumber) b, event == LE);
		if (a.E() && b.E()) {
			int c = ((LuaString) a).compareTo((LuaString) b);
			return event == LE ? c <= 0 : c < 0;
		}
		LuaValue tm = a.metatag(event);
		if (tm.F()) tm = b.metatag(event);
		if (!tm.F()) return tm.call(a, b).first().i_();
		if (event == LE) {
			tm = b.metatag(LT);
			if (tm.F()) tm = a.metatag(LT);
			if (!tm.F()) return !tm.call(b, a).first().i_();
		}
		String t1 = a.typename(), t2 = b.typename();
		throw new LuaRuntimeError(t1.equals(t2) ? "attempt to compare two " + t1 + " values"
				: "attempt to compare " + t1 + " with " + t2);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LuaValue && raweq((LuaValue) o);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
