package luaj;

/**
 * Base of every Lua value. A value is also a varargs holding just itself. Operations follow Lua
 * 5.3: integer and float numbers, string to number coercion, and metamethods.
 */
public abstract class LuaValue extends ArgList implements LuaCallable {

	public static final int TNONE = -1, TNIL = 0, TBOOLEAN = 1, TNUMBER = 3, TSTRING = 4, TTABLE = 5,
			TFUNCTION = 6, TUSERDATA = 7, TTHREAD = 8;
	/**
	 * Indexed by type(), so type() must return 0 to 8; TNONE (-1) has no name here.
	 */
	static final String[] TYPE_NAMES = {"nil", "boolean", "lightuserdata", "number", "string", "table",
			"function", "userdata", "thread"};

	/** The nil value, and none: the empty list of values, which reads as nil. */
	public static final LuaValue NIL = new LuaNil(), NONE = new LuaNil.None();
	/** true and false. */
	public static final LuaBoolean TRUE = new LuaBoolean(true), FALSE = new LuaBoolean(false);
	/** The empty array of values. */
	public static final LuaValue[] NOVALS = {};
	/** The empty string. */
	public static final LuaString EMPTYSTRING = LuaString.valueOf(new byte[0], 0, 0);

	// Arithmetic and bitwise operators, in Lua's order; the event names below follow it.
	public static final int ADD = 0, SUB = 1, MUL = 2, MOD = 3, POW = 4, DIV = 5, IDIV = 6, BAND = 7,
			BOR = 8, BXOR = 9, SHL = 10, SHR = 11, UNM = 12, BNOT = 13;
	/**
	 * Filled by the static block below in operator order, so EVENTS[op] is the event name of op.
	 */
	static final LuaString[] EVENTS = new LuaString[14];
	public static final LuaString INDEX = valueOf("__index"), NEWINDEX = valueOf("__newindex"),
			CALL = valueOf("__call"), CONCAT = valueOf("__concat"), LEN = valueOf("__len"), EQ = valueOf("__eq"),
			LT = valueOf("__lt"), LE = valueOf("__le"), TOSTRING = valueOf("__tostring"), PAIRS = valueOf("__pairs");
	/** The __mode and __metatable keys. */
	public static final LuaString MODE = valueOf("__mode"), METATABLE = valueOf("__metatable");

	static {
		String[] names = {"add", "sub", "mul", "mod", "pow", "div", "idiv", "band", "bor", "bxor", "shl",
				"shr", "unm", "bnot"};
		for (int i = 0; i < names.length; i++) EVENTS[i] = valueOf("__" + names[i]);
	}

	// A value is a list of one value.

	@Override
	public LuaValue arg(int i) {
		return i == 1 ? this : NIL;
	}

	@Override
	public int narg() {
		return 1;
	}

	@Override
	public Varargs sub(int start) {
		return start == 1 ? this : NONE;
	}

	// Types

	public abstract int type();

	public String typename() {
		return TYPE_NAMES[type()];
	}

	public boolean isnil() {
		return false;
	}

	/** True for strings only. */
	public boolean isstring() {
		return false;
	}

	/** True for numbers only. */
	public boolean isnumber() {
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

	/** False only for nil and false. */
	public boolean toboolean() {
		return true;
	}

	// Conversions

	public String tojstring() {
		return typename() + ": 0x" + Integer.toHexString(System.identityHashCode(this));
	}

	@Override
	public String toString() {
		return tojstring();
	}

	/** This as a number, or nil. */
	public LuaValue tonumber() {
		return NIL;
	}

	public double todouble() {
		return 0;
	}

	public long tolong() {
		return 0;
	}

	public int toint() {
		// Keeps only the low 32 bits of tolong().
		return (int) tolong();
	}

	public String checkjstring() {
		return checkstring().tojstring();
	}

	public LuaString checkstring() {
		throw argError("string");
	}

	public LuaTable checktable() {
		throw argError("table");
	}

	public LuaFunction checkfunction() {
		throw argError("function");
	}

	public LuaNumber checknumber() {
		LuaValue n = tonumber();
		if (n.isnil()) throw argError("number");
		return (LuaNumber) n;
	}

	public double checkdouble() {
		return checknumber().todouble();
	}

	/** This as an integer value; floats with an exact integer value are converted. */
	public LuaValue checkinteger() {
		return valueOf(checklong());
	}

	public long checklong() {
		LuaNumber n = checknumber();
		if (n instanceof LuaLong) return ((LuaLong) n).value;
		double d = n.todouble();
		if (LuaDouble.sameAsLong(d, (long) d)) return (long) d;
		throw new LuaRuntimeError("number has no integer representation");
	}

	public int checkint() {
		// Values outside the int range wrap after the integer check.
		return (int) checklong();
	}

	public boolean optboolean(boolean defval) {
		return isnil() ? defval : toboolean();
	}

	public String optjstring(String defval) {
		return isnil() ? defval : checkjstring();
	}

	/** opttable */
	public LuaTableObj resolve(LuaTableObj defval) {
		return isnil() ? defval : checktable();
	}

	LuaRuntimeError argError(String expected) {
		return new LuaRuntimeError(expected + " expected, got " + typename());
	}

	// Factories

	public static LuaString valueOf(String s) {
		return LuaString.valueOf(s);
	}

	public static LuaString valueOf(byte[] bytes) {
		return LuaString.valueOf(bytes, 0, bytes.length);
	}

	public static LuaLong valueOf(int i) {
		return LuaLong.valueOf((long) i);
	}

	public static LuaLong valueOf(long l) {
		return LuaLong.valueOf(l);
	}

	public static LuaNumber valueOf(double d) {
		return LuaDouble.valueOf(d);
	}

	public static LuaBoolean valueOf(boolean b) {
		return b ? TRUE : FALSE;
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
		// The metatable is cast to a table, so a metatable of any other kind raises
		// ClassCastException here.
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
	public LuaValue get(LuaValue key) {
		LuaValue t = this;
		// At most 2000 steps through __index tables, so a cycle raises an error instead of looping
		// forever.
		for (int loop = 0; loop < 2000; loop++) {
			LuaValue tm;
			if (t instanceof LuaTableObj) {
				LuaValue res = ((LuaTableObj) t).rawget(key);
				// A table's own non-nil value wins; __index is used only on a miss.
				if (!res.isnil() || (tm = t.metatag(INDEX)).isnil()) return res;
			} else if ((tm = t.metatag(INDEX)).isnil()) {
				throw t.indexError();
			}
			// A function handler gets (t, key) and ends the chain; any other handler is indexed in
			// turn.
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
				// A key already present is overwritten raw; __newindex applies only to absent
				// keys.
				if (!((LuaTableObj) t).rawget(key).isnil() || (tm = t.metatag(NEWINDEX)).isnil()) {
					t.put(key, value);
					return;
				}
			} else if ((tm = t.metatag(NEWINDEX)).isnil()) {
				throw t.indexError();
			}
			if (tm.isfunction()) {
				// A function handler gets (t, key, value) and nothing is stored.
				tm.invoke(of(new LuaValue[] {t, key, value}));
				return;
			}
			t = tm;
		}
		throw new LuaRuntimeError("'__newindex' chain too long; possible loop");
	}

	public LuaValue get(String key) {
		return get(valueOf(key));
	}

	LuaRuntimeError indexError() {
		return new LuaRuntimeError("attempt to index a " + typename() + " value");
	}

	// Calls

	/** Calls this value with the arguments and returns all results. */
	public Varargs invoke(Varargs args) {
		LuaValue tm = metatag(CALL);
		if (tm.isnil()) throw new LuaRuntimeError("attempt to call a " + typename() + " value");
		// __call receives the called value first, then the arguments.
		return tm.invoke(of(this, args));
	}

	public LuaValue call() {
		return invoke(NONE).first();
	}

	@Override
	public LuaValue call(LuaValue arg) {
		return invoke(arg).first();
	}

	public Varargs call(LuaValue a, LuaValue b) {
		return invoke(of(a, b));
	}

	// Operators

	public LuaValue add(LuaValue rhs) {
		return arith(ADD, this, rhs);
	}

	public LuaValue add(double rhs) {
		return arith(ADD, this, valueOf(rhs));
	}

	public LuaValue concat(LuaValue rhs) {
		// Strings and numbers join directly; numbers become strings through checkstring.
		if ((isstring() || isnumber()) && (rhs.isstring() || rhs.isnumber())) return checkstring().concat(rhs.checkstring());
		LuaValue tm = metatag(CONCAT);
		if (tm.isnil()) tm = rhs.metatag(CONCAT);
		if (tm.isnil()) throw new LuaRuntimeError("attempt to concatenate a "
				+ (isstring() || isnumber() ? rhs : this).typename() + " value");
		return tm.call(this, rhs).first();
	}

	/** The # operator. */
	public LuaValue len() {
		LuaValue tm = metatag(LEN);
		if (tm.isnil()) throw new LuaRuntimeError("attempt to get length of a " + typename() + " value");
		return tm.call(this).first();
	}

	public boolean raweq(LuaValue other) {
		return this == other;
	}

	/** The == operator. */
	public boolean eq_b(LuaValue rhs) {
		if (raweq(rhs)) return true;
		// __eq is tried only for two tables or two userdata that are not raw-equal.
		if (type() != rhs.type() || !(istable() || isuserdata())) return false;
		LuaValue tm = metatag(EQ);
		if (tm.isnil()) tm = rhs.metatag(EQ);
		return !tm.isnil() && tm.call(this, rhs).first().toboolean();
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
		if (!tm.isnil()) {
			LuaValue s = tm.call(this);
			// A number result is accepted as well as a string.
			if (!s.isstring() && !s.isnumber()) throw new LuaRuntimeError("'__tostring' must return a string");
			return s;
		}
		return isstring() ? this : valueOf(tojstring());
	}

	/** Arithmetic and bitwise operators on two values; for unary ones b is a copy of a. */
	public static LuaValue arith(int op, LuaValue a, LuaValue b) {
		LuaValue x = a.arithNumber(), y = b.arithNumber();
		if (x != null && y != null) {
			// strings take part in arithmetic as floats, in bitwise operations as integers
			if ((a.isstring() || b.isstring()) && !(op >= BAND && op <= SHR || op == BNOT)) {
				x = LuaDouble.valueOf(x.todouble());
				y = LuaDouble.valueOf(y.todouble());
			}
			return ((LuaNumber) x).arith(op, (LuaNumber) y);
		}
		// The left operand's metamethod is tried before the right one's.
		LuaValue tm = a.metatag(EVENTS[op]);
		if (tm.isnil()) tm = b.metatag(EVENTS[op]);
		if (!tm.isnil()) return tm.call(a, b).first();
		// The first operand that is neither a number nor a numeric string.
		LuaValue culprit = x == null ? a : b;
		if (op >= BAND && op <= SHR || op == BNOT) {
			if (x != null && y != null || culprit.isnumber())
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
		// event LE selects <=; any other event selects <.
		if (a.isnumber() && b.isnumber()) return ((LuaNumber) a).compare((LuaNumber) b, event == LE);
		if (a.isstring() && b.isstring()) {
			int c = ((LuaString) a).compareTo((LuaString) b);
			return event == LE ? c <= 0 : c < 0;
		}
		LuaValue tm = a.metatag(event);
		if (tm.isnil()) tm = b.metatag(event);
		if (!tm.isnil()) return tm.call(a, b).first().toboolean();
		// With no __le, a <= b is taken as not (b < a) through __lt.
		if (event == LE) {
			tm = b.metatag(LT);
			if (tm.isnil()) tm = a.metatag(LT);
			if (!tm.isnil()) return !tm.call(b, a).first().toboolean();
		}
		String t1 = a.typename(), t2 = b.typename();
		throw new LuaRuntimeError(t1.equals(t2) ? "attempt to compare two " + t1 + " values"
				: "attempt to compare " + t1 + " with " + t2);
	}

	@Override
	public boolean equals(Object o) {
		// equals and hashCode follow raw equality; a subclass that widens raweq must keep hashCode
		// consistent, as LuaUserData and WeakBox do.
		return o instanceof LuaValue && raweq((LuaValue) o);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
