package luaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

import luaj.codec.BinaryLoader;
import luaj.lib.BaseLib;
import luaj.lib.PackageLib;

public class InterpreterTest {
	/**
	 * New globals on every call, so chunks share no state; count in loadAndRequire starts at nil.
	 */
	private static Globals globals() {
		Globals g = new Globals();
		BinaryLoader.initDefaults(g);
		new BaseLib().install(g);
		new PackageLib().install(g);
		return g;
	}

	/** Runs the chunk and returns its results joined by commas. */
	private static String run(String src) {
		Varargs r = globals().load(src, "test").invoke(LuaValue.NONE);
		StringBuilder sb = new StringBuilder();
		// Results are 1-based; every value, nil included, is turned into text.
		for (int i = 1; i <= r.narg(); i++) sb.append(i > 1 ? "," : "").append(r.arg(i).tojstring());
		return sb.toString();
	}

	@Test
	public void operators() {
		// 7 // -3 floors -2.33 to -3, and 8 / 4 is always a float, 2.0.
		assertEquals("7,7.0,2.0,-3,1,3,true,false,ab1", run("local a, b = 3, 4 return a + b, a + 4.0, 8 / 4, 7 // -3,"
				+ " 7 % 3, 1 | 2, 1 < 1.5, 'a' > 'b', 'a' .. 'b' .. 1"));
		// ^ binds to the right: 2 ^ 3 ^ 0 is 2 ^ 1 = 2.0. not nil == true reads as (not nil) ==
		// true.
		assertEquals("14,-8.0,2.0,true", run("return 2 + 3 * 4, 2 ^ 3 * -1, 2 ^ 3 ^ 0, not nil == true"));
		// The values 1, 2, 5 fill positions 1 to 3, so #t is 3; key 10 lies past the border.
		assertEquals("3,3", run("local t = {1, 2, n = 3, [10] = 4, 5} return #t .. '', t.n"));
	}

	@Test
	public void closuresShareUpvalues() {
		// select('#') counts the trailing nil, giving 3. fs[3] returns 13 because each loop pass
		// has its own i.
		assertEquals("3,3,13", run("local function counter() local n = 0"
				+ " return function() n = n + 1 return n end, function() return n end end"
				+ " local inc, get = counter() inc() inc() inc()"
				+ " local fs = {} for i = 1, 3 do fs[i] = function() return i + 10 end end"
				+ " return get(), select('#', inc, get, nil), fs[3]()"));
	}

	@Test
	public void varargsAndSelect() {
		// A negative index counts from the end, so select(-1, 1, 2) is 2.
		assertEquals("3,b,b,nil,2", run("local function f(...) local a, b = ... return select('#', ...), select(2, ...), b end"
				+ " local n, x, y, z = f('a', 'b', 'c') return n, x, y, z, select(-1, 1, 2)"));
		// All three results of the inner call are passed on to the outer call.
		assertEquals("1,2,3", run("local function f(...) return ... end return f(f(1, 2, 3))"));
	}

	@Test
	public void tailCallsDoNotGrowTheStack() {
		// A million nested calls would overflow the stack unless tail calls reuse the frame.
		assertEquals("done", run("local function loop(n) if n == 0 then return 'done' end return loop(n - 1) end"
				+ " return loop(1000000)"));
	}

	@Test
	public void genericFor() {
		// ipairs stops at the nil, so only 1 + 2 + 3 = 6 is summed.
		assertEquals("6,3,b", run("local s = 0 for _, v in ipairs({1, 2, 3, nil, 5}) do s = s + v end"
				+ " local n = 0 for k in pairs({a = 1, b = 2, 3}) do n = n + 1 end"
				+ " local k = next({b = 1}) return s, n, k"));
		// A float step makes the loop variable a float, so its last value is 2.0.
		assertEquals("10,1.0,2.0", run("local s, f = 0, 0 for i = 4, 1, -1 do s = s + i end"
				+ " for x = 1, 2, 0.5 do f = x end return s, 1.0, f"));
	}

	@Test
	public void metamethodsFromTheVm() {
		assertEquals("11,x,yes,3,called", run("local mt = {__add = function(a, b) return 11 end,"
				+ " __index = function(t, k) return k end, __eq = function() return true end,"
				+ " __len = function() return 3 end, __call = function() return 'called' end}"
				+ " local a, b = setmetatable({}, mt), setmetatable({}, mt)"
				+ " return a + 1, a.x, a == b and 'yes' or 'no', #a, a()"));
		assertEquals("fallback", run("local t = setmetatable({}, {__index = {k = 'fallback'}}) return t.k"));
	}

	@Test
	public void errorsAndPcall() {
		String r = run("local ok, e = pcall(function() local x = nil; return x.y end) return ok, e");
		// The chunk name in front of ":1:" can vary, so two forms are accepted.
		assertTrue(r, r.startsWith("false,") && r.endsWith("test>:1: attempt to index a nil value") || r.contains(":1: attempt to index a nil value"));
		r = run("local function f() error('boom', 2) end\nlocal ok, e = pcall(function()\nf()\nend) return e");
		assertTrue(r, r.endsWith(":3: boom"));
		assertEquals("false,table,x", run("local ok, e = pcall(error, {msg = 'x'}) return ok, type(e), e.msg"));
		assertEquals("false,handled", run("return xpcall(function() error('z') end, function(m) return 'handled' end)"));
		assertEquals("false,cannot change a protected metatable", run("local t = setmetatable({}, {__metatable = 1})"
				+ " return pcall(setmetatable, t, {})"));
		r = run("return pcall(function() return 1 < {} end)");
		assertTrue(r, r.endsWith("attempt to compare number with table"));
	}

	@Test
	public void collectgarbageOptions() {
		// setpause returns the previous value: 200 the first time, then 7.
		assertEquals("true,0,true,true,200,7", run("return collectgarbage('count') > 0, collectgarbage(), collectgarbage('step'),"
				+ " collectgarbage('isrunning'), collectgarbage('setpause', 7), collectgarbage('setpause')"));
		String r = run("return pcall(collectgarbage, 'bogus')");
		assertTrue(r, r.startsWith("false,") && r.endsWith("invalid option 'bogus'"));
	}

	@Test
	public void xpcallHandlerThatFails() {
		// The handler's own error becomes "error in error handling"; the outer pcall still
		// succeeds.
		assertEquals("true,false,error in error handling", run("return pcall(xpcall, error, function(m) error('in handler') end)"));
	}

	@Test
	public void errorKeepsNonStringValues() {
		// The number 42 stays a number, and level 0 adds no position to 's'.
		assertEquals("true,number,s", run("local _, n = pcall(error, 42) local _, s = pcall(error, 's', 0) return n == 42, type(n), s"));
	}

	@Test
	public void loadReaderError() {
		// A reader that raises an error makes load return nil and the message; load does not
		// raise.
		assertEquals("true,nil,reader failed", run("return pcall(load, function() error('reader failed', 0) end)"));
	}

	@Test
	public void tonumberWithBase() {
		// With a base, fractions, exponents and 0x are rejected, and so is a space after the sign.
		// Outer spaces are trimmed.
		assertEquals("nil,nil,nil,nil,255,-7,nil,16,100.0", run("return tonumber('1.5', 10), tonumber('1e2', 10), tonumber('0x10', 10),"
				+ " tonumber('8', 8), tonumber('+ff', 16), tonumber(' -7 ', 8), tonumber('- 7', 8), tonumber('0x10'), tonumber(' 1e2 ')"));
		String r = run("return pcall(tonumber, 10, 16)");
		assertTrue(r, r.startsWith("false,") && r.endsWith("string expected, got number"));
	}

	@Test
	public void loadAndRequire() throws IOException {
		assertEquals("5,nil", run("local f = load('return 2 + 3') local g, err = load('return +') return f(), g"));
		// The directory may exist from an earlier run; mkdirs then does nothing.
		File dir = new File(System.getProperty("java.io.tmpdir"), "lua-require-test");
		dir.mkdirs();
		File module = new File(dir, "mod.lua");
		try (FileWriter w = new FileWriter(module)) {
			w.write("count = (count or 0) + 1 return {name = ...}");
		}
		// require caches the module, so count is 1 after two calls. The chunk gets the module name
		// through '...'.
		assertEquals("mod,1,true", run("package.path = '" + dir.getPath() + "/?.lua'"
				+ " local m = require('mod') require('mod') return m.name, count, package.loaded.mod == m"));
		module.delete();
		dir.delete();
	}
}
