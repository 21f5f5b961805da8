package luaj.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import android.ext.LuaValueFactory;
import luaj.ExeCommand;
import luaj.Globals;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.codec.BinaryLoader;
import luaj.lib.jse.CoerceJavaToLua;
import luaj.lib.jse.JavaUserdata;
import luaj.lib.jse.LuaClassValue;
import luaj.lib.jse.LuajavaLib;
import luaj.lib.jse.UserdataValue;
import luaj.tools;

public class LibrariesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Globals g = new Globals();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final StringBuilder opened = new StringBuilder();

	@Before
	public void setUp() {
		BinaryLoader.initDefaults(g);
		// Autoflush, so out holds everything printed when run reads it.
		g.STDOUT = new PrintStream(out, true);
		new BaseLib().install(g);
		// Records the access character of each open that reaches openFile, checked after the
		// script.
		new IoLib() {
			@Override
			protected File openFile(String path, char access) throws IOException {
				opened.append(access);
				return super.openFile(path, access);
			}
		}.install(g);
		new OsLib().install(g);
		new LuajavaLib().install(g);
	}

	/** What the script prints, run with the temporary folder's path as its argument. */
	private String run(String... lines) {
		g.load(String.join("\n", lines), "test").invoke(LuaValue.valueOf(tmp.getRoot().getPath()));
		// Replaces the temporary path with D, so expected output does not depend on the folder.
		return out.toString().replace(tmp.getRoot().getPath(), "D");
	}

	@Test
	public void filesAreWrittenReadAndSought() {
		// Worked values: 19 + 6 + 1 = 26 bytes written; seek('end', -2) gives 24; reading numbers
		// gives 12, 31, -350.0 and then nil at abc; at end of file 'a' gives an empty string while
		// 'l' and 0 give nil; 'r+' overwrites the leading 1 with 3.
		assertEquals("true\t26\t1\t24\tfile\n"
				+ "true\tclosed file\tfile (closed)\tfalse\tattempt to use a closed file\n"
				+ "12\t31\t-350.0\tnil\n"
				+ "abc\tline2\n\t7\t\n"
				+ "\tnil\tnil\n"
				+ "[12 0x1F -3.5e2 abc][line2][7]true\tfalse\tfalse\n"
				+ "x\n\tnil\n"
				+ "32 0x1F -3.5e2 abc\tfile\n", run("local p = ... .. '/a.txt'",
				"local f = io.open(p, 'w')",
				"print(f:write('12 0x1F -3.5e2 abc\\n', 'line2\\n', 7) == f, f:seek('cur'), f:seek('set', 1), f:seek('end', -2), io.type(f))",
				"print(f:close(), io.type(f), tostring(f), pcall(f.read, f))",
				"f = io.open(p)",
				"print(f:read('n', '*n', 'n', 'n'))",
				"print(f:read('l', 'L', 1, 'a'))",
				"print(f:read('a'), f:read('l'), f:read(0))",
				"f:close()",
				"for l in io.lines(p) do io.write('[', l, ']') end",
				"print(io.open(... .. '/none') == nil, (pcall(io.open, p, 'rw')), (pcall(io.lines, ... .. '/none')))",
				"io.output(... .. '/b.txt')",
				"io.write('x\\n', 1.5)",
				"io.output():close()",
				"io.input(... .. '/b.txt')",
				"print(io.read('L', 'n'), io.read())",
				"f = io.open(p, 'r+')",
				"f:write('3')",
				"f:seek('set')",
				"print(f:read(), io.type(io.input()))"));
		// Eight opens: mode 'rw' is rejected before openFile is called, and 'r+' arrives as 'R'.
		assertEquals("wrrrrwrR", opened.toString());
	}

	@Test
	public void osFunctions() {
		// 40 days plus 15:01:01 after the epoch is Tuesday 10 February 1970, day 41 of the year
		// and wday 3; month 13 of 2020 normalizes to January 2021; rename(p, p) fails because p
		// was already renamed away.
		assertEquals("true\ttrue\ttrue\ttrue\n"
				+ "1970-02-10 15:01:01|Tue Tuesday Feb February|Tue Feb 10 15:01:01 1970|02/10/70 10 1970-02-10 03 041 PM 03:01:01 PM 15:01 15:01:01 2 2 02/10/70 15:01:01 70 +0000 %\n"
				+ "1000000\ttrue\n"
				+ "1970\t2\t10\t0\t3\t41\t2.0\tfalse\n"
				+ "true\ttrue\tnumber\tnumber\tnil\tfalse\n", run("local p = ... .. '/c'",
				"io.open(p, 'w'):close()",
				"print(os.rename(p, p .. '2'), os.remove(p .. '2'), os.remove(p .. '2') == nil, os.rename(p, p) == nil)",
				"print(os.date('!%Y-%m-%d %H:%M:%S|%a %A %b %B|%c|%D %e %F %I %j %p %r %R %T %u %w %x %X %y %z %%', 86400 * 40 + 3600 * 15 + 61))",
				"print(os.time(os.date('*t', 1000000)), os.time({year = 2020, month = 13, day = 1, hour = 0}) == os.time({year = 2021, month = 1, day = 1, hour = 0}))",
				"local u = os.date('!*t', 86400 * 40)",
				"print(u.year, u.month, u.day, u.hour, u.wday, u.yday, os.difftime(5, 3), (pcall(os.date, '%Q')))",
				"local n = os.tmpname()",
				"print(io.open(n) ~= nil, os.remove(n), type(os.clock()), type(os.time()), os.getenv('NO_SUCH_VAR_X'), (pcall(os.time, {year = 1})))"));
		// pcall does not catch the exit, so it reaches Java.
		assertThrows(OsLib.ScriptExit.class, () -> run("pcall(os.exit)"));
	}

	@Test
	public void javaThroughLuajava() {
		// A dot call on sb still returns 0 here; a missing field gives nil, and an unknown class
		// makes bindClass fail.
		assertEquals("2147483647\tuserdata\tnil\tfalse\n0\t0\ttrue\n"
				+ "true\tstring\ttrue\ttrue\n", run("local I = luajava.bindClass('java.lang.Integer')",
				"print(I.MAX_VALUE, type(I), I.nope, (pcall(luajava.bindClass, 'no.Such')))",
				"local sb = luajava.new(luajava.bindClass('java.lang.StringBuilder'))",
				"print(sb:length(), sb.length(), sb:toString() == '')",
				"local ids = luajava.bindClass('java.util.TimeZone'):getAvailableIDs()",
				"local o = luajava.newInstance('java.lang.Object')",
				"print(#ids > 100, type(ids[1]), o:hashCode() == o.hashCode(), o ~= luajava.newInstance('java.lang.Object'))"));
	}

	@Test
	public void pcallCatchesJavaExceptions() {
		String printed = run("print(pcall(luajava.javaObject, 5))");
		// A Java exception becomes a Lua error whose message starts with the exception's class
		// name.
		assertTrue(printed, printed.startsWith("false\tjava.lang.ClassCastException"));
	}

	@Test
	public void methodOfNonPublicClassThroughItsInterface() {
		// The iterator's class is not public, so hasNext must be reached through the interface.
		assertEquals("false\n", run("local l = luajava.bindClass('java.util.ArrayList').new() print(l:iterator():hasNext())"));
	}

	@Test
	public void javaValuesConvert() {
		assertSame(LuaValue.TRUE, CoerceJavaToLua.coerce(true));
		assertSame(LuaValue.NIL, CoerceJavaToLua.coerce(null));
		assertSame(LuaValue.EMPTYSTRING, CoerceJavaToLua.coerce(LuaValue.EMPTYSTRING));
		// char gives its code 65, long 5 gives the float 5.0, and a byte array gives a string.
		assertEquals("3 65 5.0 2.5 s A", String.join(" ", CoerceJavaToLua.coerce((short) 3).tojstring(), CoerceJavaToLua.coerce('A').tojstring(),
				CoerceJavaToLua.coerce(5L).tojstring(), CoerceJavaToLua.coerce(2.5f).tojstring(), CoerceJavaToLua.coerce("s").tojstring(),
				CoerceJavaToLua.coerce(new byte[] {65}).tojstring()));
		assertTrue(CoerceJavaToLua.coerce(5).isinttype() && CoerceJavaToLua.coerce("s").isstring());
		assertTrue(CoerceJavaToLua.coerce(String.class) instanceof LuaClassValue);
		assertTrue(CoerceJavaToLua.coerce(new Object()) instanceof JavaUserdata);
		// Arrays wrap as exactly UserdataValue, not JavaUserdata.
		assertEquals(UserdataValue.class, CoerceJavaToLua.coerce(new int[2]).getClass());
		assertEquals(LuaValue.valueOf(7), g.get("luajava").get("javaObject").call(LuaValueFactory.valueOf(7)));
	}

	@Test(timeout = 60000)
	public void toolsEncodeAndCommandsRun() throws Exception {
		byte[] data = "hello hello hello".getBytes();
		assertArrayEquals(data, tools.unzipString(tools.zipString_2(data)));
		byte[] truncated = Arrays.copyOf(tools.zipString_2(data), 6);
		// Truncated or uncompressed input comes back as the same array, unchanged.
		assertSame(truncated, tools.unzipString(truncated));
		assertSame(data, tools.unzipString(data));
		LuaString s = LuaString.valueOf("hello hello");
		assertEquals(s, tools.unzipString(tools.zipString(s)));
		assertEquals("ABC", tools.hex2bin("414243"));
		assertEquals("ABC", tools.hex2bin(LuaString.valueOf("414243")).tojstring());
		assertEquals("ABC", tools.hex2bin_2("414243").tojstring());
		// The key repeats: {0^1, 1^2, 1^1} = {1, 3, 0}.
		assertArrayEquals(new byte[] {1, 3, 0}, tools.xor(new byte[] {0, 1, 1}, new byte[] {1, 2}));
		assertEquals(s, tools.xor(tools.xor(s, LuaString.valueOf("k1")), LuaString.valueOf("k1")));
		// Needs an echo command on the path.
		assertTrue(new ExeCommand("echo", "hi").run().startsWith("hi"));
	}
}
