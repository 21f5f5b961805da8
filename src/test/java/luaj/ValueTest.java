package luaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import luaj.lib.VarArgFunction;

public class ValueTest {
	private static LuaValue i(long v) {
		return LuaValue.valueOf(v);
	}

	private static LuaValue d(double v) {
		return LuaValue.valueOf(v);
	}

	/**
	 * Returns the LuaRuntimeError message and fails the test if nothing is raised. Other
	 * exceptions pass through.
	 */
	private static String error(Runnable r) {
		try {
			r.run();
		} catch (LuaRuntimeError e) {
			return e.getMessage();
		}
		fail("no error");
		return null;
	}

	@Test
	public void integerAndFloatArithmetic() {
		assertEquals("7", LuaValue.arith(LuaValue.ADD, i(3), i(4)).tojstring());
		assertEquals("7.0", LuaValue.arith(LuaValue.ADD, i(3), d(4)).tojstring());
		assertEquals("2.0", LuaValue.arith(LuaValue.DIV, i(4), i(2)).tojstring());
		// Integer division floors, so 7 // -3 = -3. MOD takes the divisor's sign: 7 % -3 = -2.
		assertEquals("-3", LuaValue.arith(LuaValue.IDIV, i(7), i(-3)).tojstring());
		assertEquals("-2", LuaValue.arith(LuaValue.MOD, i(7), i(-3)).tojstring());
		assertEquals("1.5", LuaValue.arith(LuaValue.MOD, d(5.5), i(2)).tojstring());
		// Integer addition wraps like a Java long: MAX_VALUE + 1 is MIN_VALUE.
		assertEquals(Long.MIN_VALUE, LuaValue.arith(LuaValue.ADD, i(Long.MAX_VALUE), i(1)).tolong());
		// The string "10" is turned into a float for arithmetic, so the result is 11.0.
		assertEquals("11.0", LuaValue.arith(LuaValue.ADD, LuaValue.valueOf("10"), i(1)).tojstring());
		assertEquals("3", LuaValue.arith(LuaValue.BOR, d(1.0), LuaValue.valueOf("0x2")).tojstring());
		// A shift by 64 or more gives 0, whereas Java's 1L << 64 would give 1.
		assertEquals("0", LuaValue.arith(LuaValue.SHL, i(1), i(64)).tojstring());
		assertEquals("1e+15", d(1e15).tojstring());
		// Floats print with 14 significant digits.
		assertEquals("3.1415926535898", d(Math.PI).tojstring());
		assertEquals("-0.0", d(-0.0).tojstring());
		assertEquals("inf", LuaValue.arith(LuaValue.DIV, i(1), i(0)).tojstring());
		assertEquals("attempt to divide by zero", error(() -> LuaValue.arith(LuaValue.IDIV, i(1), i(0))));
		assertEquals("number has no integer representation", error(() -> LuaValue.arith(LuaValue.BAND, d(1.5), i(1))));
		assertEquals("attempt to perform arithmetic on a nil value", error(() -> LuaValue.arith(LuaValue.ADD, i(1), LuaValue.NIL)));
	}

	@Test
	public void numeralsAndConversion() {
		assertEquals("255", LuaValue.valueOf(" 0xff ").tonumber().tojstring());
		// Hex integer numerals wrap modulo 2^64. A decimal numeral that overflows becomes a float.
		assertEquals("-1", LuaValue.valueOf("0xffffffffffffffff").tonumber().tojstring());
		assertEquals("9.2233720368548e+18", LuaValue.valueOf("9223372036854775808").tonumber().tojstring());
		// The hex fraction .8 is 8/16 = 0.5.
		assertEquals("0.5", LuaValue.valueOf("0x.8").tonumber().tojstring());
		assertEquals("100.0", LuaValue.valueOf("1e2").tonumber().tojstring());
		assertTrue(LuaValue.valueOf("1e").tonumber().isnil());
		// "inf" is not a numeral, so the conversion gives nil.
		assertTrue(LuaValue.valueOf("inf").tonumber().isnil());
		assertEquals("255", LuaString.toNumber(LuaValue.valueOf("ff"), 16).tojstring());
		assertEquals(3, i(3).checkint());
		assertEquals("number has no integer representation", error(() -> d(3.5).checklong()));
	}

	@Test
	public void comparisonAndConcat() {
		assertTrue(i(1).eq_b(d(1.0)));
		// The comparison is exact: MAX_VALUE < 2^63 even though MAX_VALUE rounds to 2^63 as a
		// double.
		assertTrue(i(Long.MAX_VALUE).lt_b(d(0x1p63)));
		// Any comparison with NaN is false.
		assertFalse(d(Double.NaN).le_b(i(1)));
		assertTrue(LuaValue.valueOf("a").lt_b(LuaValue.valueOf("b")));
		assertEquals("attempt to compare number with nil", error(() -> i(1).lt_b(LuaValue.NIL)));
		assertEquals("attempt to compare two table values", error(() -> new LuaTable().le_b(new LuaTable())));
		assertEquals("1x2.0", i(1).concat(LuaValue.valueOf("x")).concat(d(2)).tojstring());
		// Each concat puts its argument in front: "c", then "bc", then "1bc".
		assertEquals("1bc", new ByteBuilder(LuaValue.valueOf("c")).concat(LuaValue.valueOf("b")).concat(i(1)).toValue().tojstring());
		assertEquals("attempt to concatenate a boolean value", error(() -> LuaValue.valueOf("x").concat(LuaValue.TRUE)));
	}

	@Test
	public void metamethods() {
		LuaTable mt = new LuaTable();
		LuaTable t = new LuaTable();
		t.setmetatable(mt);
		mt.put(LuaValue.EVENTS[LuaValue.ADD], function(args -> LuaValue.valueOf("added " + args.arg(2).tojstring())));
		mt.put(LuaValue.INDEX, function(args -> LuaValue.valueOf("index " + args.arg(2).tojstring())));
		mt.put(LuaValue.LT, function(args -> LuaValue.TRUE));
		mt.put(LuaValue.CALL, function(args -> args.arg(2)));
		mt.put(LuaValue.TOSTRING, function(args -> LuaValue.valueOf("T")));
		assertEquals("added 5", LuaValue.arith(LuaValue.ADD, t, i(5)).tojstring());
		assertEquals("index k", t.get(LuaValue.valueOf("k")).tojstring());
		// With these metamethods lt_b is true, yet le_b on the same table gives false without
		// raising.
		assertTrue(t.lt_b(t));
		assertFalse(t.le_b(t));
		// __call receives t as argument 1, so arg(2) is the call's own argument.
		assertEquals("arg", t.call(LuaValue.valueOf("arg")).tojstring());
		assertEquals("T", t.tostring().tojstring());
		LuaTable proxy = new LuaTable();
		LuaTable store = new LuaTable();
		LuaTable pmt = new LuaTable();
		// __newindex is a table, so new keys are stored in store and proxy stays empty.
		pmt.put(LuaValue.NEWINDEX, store);
		proxy.setmetatable(pmt);
		proxy.set(LuaValue.valueOf("x"), i(1));
		assertTrue(proxy.rawget(LuaValue.valueOf("x")).isnil());
		assertEquals("1", store.rawget(LuaValue.valueOf("x")).tojstring());
	}

	private static LuaValue function(java.util.function.Function<Varargs, LuaValue> f) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				return f.apply(args);
			}
		};
	}

	@Test
	public void tableEntriesChangeKind() {
		LuaTable t = new LuaTable();
		LuaValue k = LuaValue.valueOf("k");
		// The same key switches between integer, float, boolean and string. 1 << 40 is outside int
		// range; each value must read back with its type.
		Object[][] steps = {{i(5), "5"}, {d(0.5), "0.5"}, {d(0.1), "0.1"}, {i(1L << 40), "1099511627776"},
				{LuaValue.TRUE, "true"}, {LuaValue.valueOf("s"), "s"}, {i(7), "7"}, {LuaValue.FALSE, "false"}, {d(2.5), "2.5"}};
		for (Object[] step : steps) {
			t.put(k, (LuaValue) step[0]);
			assertEquals(step[1], t.rawget(k).tojstring());
			assertEquals(((LuaValue) step[0]).typename(), t.rawget(k).typename());
		}
		t.put(d(2.0), LuaValue.valueOf("two"));
		// A float key with an integral value is stored as that integer, so 2.0 and 2 are one key.
		assertEquals("two", t.rawget(i(2)).tojstring());
		assertEquals("table index is NaN", error(() -> t.put(d(Double.NaN), i(1))));
		assertEquals("table index is nil", error(() -> t.put(LuaValue.NIL, i(1))));
	}

	@Test
	public void nextVisitsEveryEntryWhileFieldsAreCleared() {
		LuaTable t = new LuaTable();
		// Every third key is a string and the rest are multiples of 7, so the keys are mixed.
		for (int n = 1; n <= 40; n++) t.put(n % 3 == 0 ? LuaValue.valueOf("s" + n) : i(n * 7), i(n));
		int seen = 0;
		for (LuaValue key = t.next(LuaValue.NIL).arg(1); !key.isnil(); key = t.next(key).arg(1)) {
			// Setting the current key to nil during next is allowed and must not skip entries.
			t.put(key, LuaValue.NIL);
			seen++;
		}
		assertEquals(40, seen);
		assertTrue(t.next(LuaValue.NIL).arg(1).isnil());
		assertEquals("invalid key to 'next'", error(() -> t.next(LuaValue.valueOf("absent"))));
	}

	@Test
	public void borderLength() {
		LuaTable t = new LuaTable();
		for (int n = 1; n <= 100; n++) t.put(n, i(n));
		assertEquals(100, t.length());
		t.put(100, LuaValue.NIL);
		assertEquals(99, t.length());
		LuaTable h = new LuaTable();
		// Keys inserted from 20 down to 1 still give length 20.
		for (int n = 1; n <= 20; n++) h.put(i(21 - n), i(n));
		assertEquals(20, h.length());
		assertEquals(0, new LuaTable().length());
	}

	@Test
	public void weakValuesAndKeys() throws InterruptedException {
		LuaTable mt = new LuaTable();
		mt.put(LuaValue.MODE, LuaValue.valueOf("kv"));
		LuaTable t = new LuaTable();
		t.setmetatable(mt);
		LuaTable kept = new LuaTable();
		t.put(LuaValue.valueOf("gone"), new LuaTable());
		t.put(LuaValue.valueOf("kept"), kept);
		t.put(new LuaTable(), i(1));
		t.put(1, LuaValue.valueOf("strings stay"));
		// System.gc is only a hint, so the test retries up to 20 times.
		for (int n = 0; n < 20 && !t.rawget(LuaValue.valueOf("gone")).isnil(); n++) {
			System.gc();
			Thread.sleep(10);
		}
		assertTrue(t.rawget(LuaValue.valueOf("gone")).isnil());
		assertSame(kept, t.rawget(LuaValue.valueOf("kept")));
		int live = 0;
		for (LuaValue key = t.next(LuaValue.NIL).arg(1); !key.isnil(); key = t.next(key).arg(1)) live++;
		// Only "kept" and the integer key 1 remain: the string value is not weak, and the
		// unreferenced table key is gone.
		assertEquals(2, live);
	}

	@Test
	public void argumentErrorsGoThroughCallInfo() {
		Varargs args = Varargs.of(LuaValue.valueOf("x"), LuaValue.NIL);
		try {
			args.checkint(2);
			fail();
		} catch (CallInfo e) {
			assertEquals(2, e.level);
			assertEquals("number expected, got nil", e.sourceName);
			assertTrue(e.getMessage().endsWith(e.sourceName));
		}
		// The string "7" is accepted by checkint and turned into 7.
		assertEquals(7, Varargs.of(LuaValue.valueOf("x"), LuaValue.valueOf("7")).checkint(2));
		assertEquals("d", args.optjstring(3, "d"));
		// A nil argument returns the default, here null.
		assertNull(args.opttable(2, (LuaTable) null));
	}
}
