package luaj.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.Prototype;
import luaj.Varargs;
import luaj.Lua;

public class ChunkReaderTest {
	private static Prototype compile(String src) {
		// Parses the source into a Prototype without running it, so these checks see the compiled
		// form.
		return BinaryLoader.INSTANCE.loadStream(new ByteArrayInputStream(src.getBytes(StandardCharsets.UTF_8)), "test");
	}

	/** The chunk's results, separated by spaces. */
	private static String run(String src) {
		Globals g = new Globals();
		BinaryLoader.initDefaults(g);
		Varargs r = g.load(src, "test").invoke(LuaValue.NONE);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= r.narg(); i++) sb.append(i > 1 ? " " : "").append(r.arg(i).tojstring());
		return sb.toString();
	}

	/**
	 * Returns the message with its chunk-id prefix removed, so expected strings start with the
	 * line number where the error was found.
	 */
	private static String error(String src) {
		try {
			compile(src);
		} catch (LuaRuntimeError e) {
			assertTrue(e.located);
			String prefix = Lua.chunkId("test") + ":";
			assertTrue(e.getMessage(), e.getMessage().startsWith(prefix));
			return e.getMessage().substring(prefix.length());
		}
		fail("compiled: " + src);
		// Only satisfies the compiler, since fail always throws.
		return null;
	}

	@Test
	public void statementsRun() {
		// Worked values: n ends as 3 from the goto loop, so n - 1 = 2; repeat stops once z = 2,
		// leaving r = 3; u[1] = 9 because the subscript uses i before it becomes 2; va returns 2,
		// 1, 2, 3, so #tv = 4 and tv[1] * 6 = 12; each loop pass has its own j.
		assertEquals("55 2 3 2 1 2 9 a 4 x 12 3 2 0 1 55 n", run("local function fib(n) if n < 2 then return n end return fib(n - 1) + fib(n - 2) end\n"
				+ "local t, s = {}, 0 for i = 1, 10 do t[#t + 1] = i end\n"
				+ "local function it(t, i) i = i + 1 if t[i] then return i, t[i] end end\n"
				+ "for _, v in it, t, 0 do s = s + v end\n"
				+ "local n = 0 while true do n = n + 1 if n > 5 then break end end\n"
				+ "local r = 0 repeat local z = r r = r + 1 until z >= 2\n"
				+ "local a, b = 1, 2 a, b = b, a\n"
				+ "local i, u = 1, {} i, u[i] = i + 1, 9\n"
				+ "local o = {k = {}} function o.k:m(x) return self == o.k and x end\n"
				+ "local function va(...) local x, y = ... return y, ... end\n"
				+ "local tv = {va(1, 2, 3)}\n"
				+ "local fs = {} for j = 1, 3 do fs[j] = function() return j end end\n"
				+ "do local c = 0 ::top:: c = c + 1 if c < 3 then goto top end n = c end\n"
				+ "local e if nil then e = 'y' elseif false then e = 'z' else e = 'n' end\n"
				+ "return fib(10), n - 1, r, a, b, i, u[1], o.k:m('a'), #tv, ({[1] = 'x', y = 2})[1], tv[1] * 6, fs[3](), fs[2](), #{}, fs[1](), s, e"));
	}

	@Test
	public void operatorPriorityAndAssociativity() {
		// Worked values: 2 ^ 3 ^ 2 = 2 ^ 9; -2 ^ 2 = -(4); 3 & 5 | 8 ~ 1 = 1 | 9; 1 << 2 + 1 = 1
		// << 3; 7 // 2 % 3 - 1 + 1 = 0.
		assertEquals("512.0 -4.0 123 7 9 8 true false 14.0 0 true 1", run("return 2 ^ 3 ^ 2, -2 ^ 2, 1 .. 2 .. 3, 1 + 2 * 3,"
				+ " 3 & 5 | 8 ~ 1, 1 << 2 + 1, 1 < 2 == true, not 1 == 2, 2 * 3 + 2 ^ 3, 7 // 2 % 3 - 1 + 1, nil or 1 and 2 == 2, false and 1 or nil == nil and 1"));
	}

	@Test
	public void literals() {
		// 2^63 overflows the integer range and becomes a float, while the hex literal wraps to -1;
		// the long bracket drops its first newline, leaving "]]=]x" of length 5.
		assertEquals("9.2233720368548e+18 -1 255.5 0.5 1000.0 \u00e9\tA~z 5 a\nb", run("return 9223372036854775808, 0xffffffffffffffff, 0xff.8,"
				+ " .5, 1e3, '\\u{E9}\\9\\x41\\126\\z\n  z', #[==[\n]]=]x]==], [[a\nb]] -- [[ comment\n--[=[ ]] ]=]"));
	}

	@Test
	public void foldsOnlyWhatKeepsResults() {
		Prototype p = compile("return 2 * 3 + 1, 7 // 0, 1 | 1.5, -(0.0)");
		StringBuilder ops = new StringBuilder();
		for (int i : p.code) ops.append(Lua.opcode(i)).append(' ');
		// Only 2 * 3 + 1 becomes the constant 7; 7 // 0 and 1 | 1.5 would raise errors and -(0.0)
		// must stay -0.0, so they are left as instructions.
		assertEquals("1 40 43 1 19 31 31 ", ops.toString());
		assertEquals("7", p.constants[0].tojstring());
		assertEquals("-0.0 -1", run("return -(0.0), -1"));
	}

	@Test
	public void localsUpvaluesAndGlobals() {
		// g is not local, so f reaches it through _ENV.
		Prototype p = compile("local a, b = 1\nlocal function f(x) return a, x, g end\nreturn f");
		assertEquals("_ENV", p.upvalues[0].name.tojstring());
		assertTrue(p.upvalues[0].inStack && p.isVararg && p.upvalues.length == 1);
		Prototype f = p.children[0];
		assertEquals(1, f.numParams);
		assertEquals("a", f.upvalues[0].name.tojstring());
		assertTrue(f.upvalues[0].inStack);
		// Index 0 is main's register holding a.
		assertEquals(0, f.upvalues[0].index);
		assertEquals("_ENV", f.upvalues[1].name.tojstring());
		// f takes _ENV from main's upvalue 0, not from a register.
		assertTrue(!f.upvalues[1].inStack && f.upvalues[1].index == 0);
		assertEquals(6, Lua.opcode(f.code[2]));
		assertEquals("a b f", p.localVars[0].name.tojstring() + " " + p.localVars[1].name.tojstring() + " " + p.localVars[2].name.tojstring());
		assertEquals(2, f.lineDefined);
	}

	@Test
	public void gotoAndLabelErrors() {
		assertEquals("1: <goto l> at line 1 jumps into the scope of local 'x'", error("goto l local x ::l:: y = x"));
		assertEquals("2: no visible label 'l' for <goto> at line 1", error("do goto l end\nlocal function f() ::l:: end"));
		assertEquals("1: <break> at line 1 not inside a loop", error("if x then break end"));
		assertEquals("2: label 'a' already defined on line 1", error("::a::\n::a::"));
		// Jumping over local x is allowed because the label ends the block; s counts i = 1 and 3.
		// until can see the loop body's local y.
		assertEquals("1 2", run("local s = 0 for i = 1, 3 do if i == 2 then goto continue end s = s + 1 local x = i ::continue:: end\n"
				+ "repeat local y = 1 goto e ::e:: until y == 1 return 1, s"));
	}

	@Test
	public void syntaxErrors() {
		assertEquals("3: 'end' expected (to close 'function' at line 1) near <eof>", error("f = function()\n\nreturn 1"));
		assertEquals("1: unexpected symbol near '='", error("x = = 1"));
		assertEquals("1: cannot use '...' outside a vararg function near '...'", error("function f() return ... end"));
		assertEquals("2: unfinished string near '\"ab'", error("\nx = \"ab\ny\""));
		assertEquals("1: malformed number near '3..2'", error("x = 3..2"));
		assertEquals("1: invalid escape sequence near '\"\\q'", error("x = \"\\q\""));
		assertEquals("1: syntax error near <eof>", error("x.y"));
		// 202 names, two over the limit; the error points at the comma token.
		assertEquals("1: too many local variables (limit is 200) in main function near ','", error("local a" + ", a".repeat(201)));
		// 301 arguments need more registers than one function may use.
		assertEquals("1: function or expression needs too many registers near '1'", error("f(" + "1,".repeat(300) + "1)"));
	}
}
