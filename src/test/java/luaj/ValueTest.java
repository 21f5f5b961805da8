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
		return LuaValue.b(v);
	}

	private static LuaValue d(double v) {
		return LuaValue.b(v);
	}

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
		assertEquals("7", LuaValue.arith(LuaValue.ADD, i(3), i(4)).d_());
		assertEquals("7.0", LuaValue.arith(LuaValue.ADD, i(3), d(4)).d_());
		assertEquals("2.0", LuaValue.arith(LuaValue.DIV, i(4), i(2)).d_());
		assertEquals("-3", LuaValue.arith(LuaValue.IDIV, i(7), i(-3)).d_());
		assertEquals("-2", LuaValue.arith(LuaValue.MOD, i(7), i(-3)).d_());
		assertEquals("1.5", LuaValue.arith(LuaValue.MOD, d(5.5), i(2)).d_());
		assertEquals(Long.MIN_VALUE, LuaValue.arith(LuaValue.ADD, i(Long.MAX_VALUE), i(1)).tolong());
		assertEquals("11.0", LuaValue.arith(LuaValue.ADD, LuaValue.m("10"), i(1)).d_());
		assertEquals("3", LuaValue.arith(LuaValue.BOR, d(1.0), LuaValue.m("0x2")).d_());
		assertEquals("0", LuaValue.arith(LuaValue.SHL, i(1), i(64)).d_());
		assertEquals("1e+15", d(1e15).d_());
		assertEquals("3.1415926535898", d(Math.PI).d_());
		assertEquals("-0.0", d(-0.0).d_());
		assertEquals("inf", LuaValue.arith(LuaValue.DIV, i(1), i(0)).d_());
		assertEquals("attempt to divide by zero", error(() -> LuaValue.arith(LuaValue.IDIV, i(1), i(0))));
		assertEquals("number has no integer representation", error(() -> LuaValue.arith(LuaValue.BAND, d(1.5), i(1))));
		assertEquals("attempt to perform arithmetic on a nil value", error(() -> LuaValue.arith(LuaValue.ADD, i(1), LuaValue.NIL)));
	}

	@Test
	public void numeralsAndConversion() {
		assertEquals("255", LuaValue.m(" 0xff ").i().d_());
		assertEquals("-1", LuaValue.m("0xffffffffffffffff").i().d_());
		assertEquals("9.2233720368548e+18", LuaValue.m("9223372036854775808").i().d_());
		assertEquals("0.5", LuaValue.m("0x.8").i().d_());
		assertEquals("100.0", LuaValue.m("1e2").i().d_());
		assertTrue(LuaValue.m("1e").i().F());
		assertTrue(LuaValue.m("inf").i().F());
		assertEquals("255", LuaString.toNumber(LuaValue.m("ff"), 16).d_());
		assertEquals(3, i(3).checkint());
		assertEquals("number has no integer representation", error(() -> d(3.5).checklong()));
	}

	@Test
	public void comparisonAndConcat() {
		assertTrue(i(1).eq_b(d(1.0)));
		assertTrue(i(Long.MAX_VALUE).lt_b(d(0x1p63)));
		assertFalse(d(Double.NaN).le_b(i(1)));
		assertTrue(LuaValue.m("a").lt_b(LuaValue.m("b")));
		assertEquals("attempt to compare number with nil", error(() -> i(1).lt_b(LuaValue.NIL)));
		assertEquals("attempt to compare two table values", error(() -> new ___2().le_b(new ___2())));
		assertEquals("1x2.0", i(1).concat(LuaValue.m("x")).concat(d(2)).d_());
		assertEquals("1bc", new ByteBuilder(LuaValue.m("c")).concat(LuaValue.m("b")).concat(i(1)).toValue().d_());
		assertEquals("attempt to concatenate a boolean value", error(() -> LuaValue.m("x").concat(LuaValue.v)));
	}

	@Test
	public void metamethods() {
		___2 mt = new ___2();
		___2 t = new ___2();
		t.setmetatable(mt);
		mt.put(LuaValue.EVENTS[LuaValue.ADD], function(args -> LuaValue.m("added " + args.c(2).d_())));
		mt.put(LuaValue.INDEX, function(args -> LuaValue.m("index " + args.c(2).d_())));
		mt.put(LuaValue.LT, function(args -> LuaValue.v));
		mt.put(LuaValue.CALL, function(args -> args.c(2)));
		mt.put(LuaValue.TOSTRING, function(args -> LuaValue.m("T")));
		assertEquals("added 5", LuaValue.arith(LuaValue.ADD, t, i(5)).d_());
		assertEquals("index k", t.w(LuaValue.m("k")).d_());
		assertTrue(t.lt_b(t));
		assertFalse(t.le_b(t));
		assertEquals("arg", t.call(LuaValue.m("arg")).d_());
		assertEquals("T", t.tostring().d_());
		___2 proxy = new ___2();
		___2 store = new ___2();
		___2 pmt = new ___2();
		pmt.put(LuaValue.NEWINDEX, store);
		proxy.setmetatable(pmt);
		proxy.set(LuaValue.m("x"), i(1));
		assertTrue(proxy.rawget(LuaValue.m("x")).F());
		assertEquals("1", store.rawget(LuaValue.m("x")).d_());
	}

	private static LuaValue function(java.util.function.Function<ap, LuaValue> f) {
		return new VarArgFunction() {
			@Override
			public ap a_(ap args) {
				return f.apply(args);
			}
		};
	}

	@Test
	public void tableEntriesChangeKind() {
		___2 t = new ___2();
		LuaValue k = LuaValue.m("k");
		Object[][] steps = {{i(5), "5"}, {d(0.5), "0.5"}, {d(0.1), "0.1"}, {i(1L << 40), "1099511627776"},
				{LuaValue.v, "true"}, {LuaValue.m("s"), "s"}, {i(7), "7"}, {LuaValue.w, "false"}, {d(2.5), "2.5"}};
		for (Object[] step : steps) {
			t.put(k, (LuaValue) step[0]);
			assertEquals(step[1], t.rawget(k).d_());
			assertEquals(((LuaValue) step[0]).typename(), t.rawget(k).typename());
		}
		t.put(d(2.0), LuaValue.m("two"));
		assertEquals("two", t.rawget(i(2)).d_());
		assertEquals("table index is NaN", error(() -> t.put(d(Double.NaN), i(1))));
		assertEquals("table index is nil", error(() -> t.put(LuaValue.NIL, i(1))));
	}

	@Test
	public void nextVisitsEveryEntryWhileFieldsAreCleared() {
		___2 t = new ___2();
		for (int n = 1; n <= 40; n++) t.put(n % 3 == 0 ? LuaValue.m("s" + n) : i(n * 7), i(n));
		int seen = 0;
		for (LuaValue key = t.next(LuaValue.NIL).c(1); !key.F(); key = t.next(key).c(1)) {
			t.put(key, LuaValue.NIL);
			seen++;
		}
		assertEquals(40, seen);
		assertTrue(t.next(LuaValue.NIL).c(1).F());
		assertEquals("invalid key to 'next'", error(() -> t.next(LuaValue.m("absent"))));
	}

	@Test
	public void borderLength() {
		___2 t = new ___2();
		for (int n = 1; n <= 100; n++) t.put(n, i(n));
		assertEquals(100, t.length());
		t.put(100, LuaValue.NIL);
		assertEquals(99, t.length());
		___2 h = new ___2();
		for (int n = 1; n <= 20; n++) h.put(i(21 - n), i(n));
		assertEquals(20, h.length());
		assertEquals(0, new ___2().length());
	}

	@Test
	public void weakValuesAndKeys() throws InterruptedException {
		___2 mt = new ___2();
		mt.put(LuaValue.Z, LuaValue.m("kv"));
		___2 t = new ___2();
		t.setmetatable(mt);
		___2 kept = new ___2();
		t.put(LuaValue.m("gone"), new ___2());
		t.put(LuaValue.m("kept"), kept);
		t.put(new ___2(), i(1));
		t.put(1, LuaValue.m("strings stay"));
		for (int n = 0; n < 20 && !t.rawget(LuaValue.m("gone")).F(); n++) {
			System.gc();
			Thread.sleep(10);
		}
		assertTrue(t.rawget(LuaValue.m("gone")).F());
		assertSame(kept, t.rawget(LuaValue.m("kept")));
		int live = 0;
		for (LuaValue key = t.next(LuaValue.NIL).c(1); !key.F(); key = t.next(key).c(1)) live++;
		assertEquals(2, live);
	}

	@Test
	public void argumentErrorsGoThroughCallInfo() {
		ap args = ap.of(LuaValue.m("x"), LuaValue.NIL);
		try {
			args.o(2);
			fail();
		} catch (CallInfo e) {
			assertEquals(2, e.level);
			assertEquals("number expected, got nil", e.sourceName);
			assertTrue(e.getMessage().endsWith(e.sourceName));
		}
		assertEquals(7, ap.of(LuaValue.m("x"), LuaValue.m("7")).o(2));
		assertEquals("d", args.c(3, "d"));
		assertNull(args.a(2, (___2) null));
	}
}
