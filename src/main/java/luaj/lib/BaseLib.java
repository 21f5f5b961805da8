package luaj.lib;

import java.io.ByteArrayInputStream;

import luaj.ByteBuilder;
import luaj.CallInfo;
import luaj.Globals;
import luaj.LuaEntry;
import luaj.LuaFunction;
import luaj.LuaLong;
import luaj.LuaRuntimeError;
import luaj.LuaString;
import luaj.LuaTableObj;
import luaj.LuaThread;
import luaj.LuaWrapException;
import luaj.LuaValue;
import luaj.Varargs;

/** The base library: the global functions of Lua 5.3 that scripts use. */
public class BaseLib implements LibFunction.Library {
	/**
	 * Each name's position is its case in call; index NAMES.length is the ipairs iterator.
	 */
	private static final String[] NAMES = {"assert", "error", "pcall", "xpcall", "print", "tostring", "tonumber",
			"type", "select", "next", "pairs", "ipairs", "rawget", "rawset", "rawequal", "rawlen", "getmetatable",
			"setmetatable", "load", "loadfile", "dofile", "collectgarbage"};
	private Globals globals;
	/** collectgarbage's pause and step multiplier: the JVM collects on its own, and they are only kept. */
	private final int[] tuning = {200, 200};
	private LuaValue next, inext;

	/** Puts the functions, _G and _VERSION into the globals. */
	public LuaValue install(Globals g) {
		globals = g;
		LibFunction.bind(this, g, NAMES);
		// Read back after binding, so pairs returns the same next as the global.
		next = g.rawget(LuaValue.valueOf("next"));
		inext = new LibFunction(this, NAMES.length);
		g.put(LuaValue.valueOf("_G"), g);
		g.put(LuaValue.valueOf("_VERSION"), LuaValue.valueOf("Lua 5.3"));
		return g;
	}

	@Override
	public Varargs call(int index, Varargs args) {
		switch (index) {
		case 0: // assert
			// On success assert returns all its arguments.
			if (args.checkvalue(1).toboolean()) return args;
			// narg, not nil-ness, decides: assert(false, nil) raises nil.
			return error(args.narg() < 2 ? LuaValue.valueOf("assertion failed!") : args.arg(2), 1);
		case 1: // error
			return error(args.arg(1), args.optint(2, 1));
		case 2: // pcall
			return protect(args.checkvalue(1), args.sub(2), null);
		case 3: // xpcall
			// Arguments for f start at 3, after the handler.
			return protect(args.arg(1), args.sub(3), args.checkfunction(2));
		case 4: { // print
			StringBuilder line = new StringBuilder();
			// Arguments are joined with tabs, each through tostring.
			for (int i = 1, n = args.narg(); i <= n; i++) line.append(i > 1 ? "\t" : "").append(args.arg(i).tostring().tojstring());
			globals.STDOUT.println(line);
			return LuaValue.NONE;
		}
		case 5: // tostring
			return args.checkvalue(1).tostring();
		case 6: { // tonumber
			// Without a base any value converts; with one, only strings, in bases 2 to 36.
			if (args.isnoneornil(2)) return args.checkvalue(1).tonumber();
			int base = args.checkint(2);
			if (!(args.arg(1) instanceof LuaString)) throw args.typeError(1, "string");
			if (base < 2 || base > 36) throw new CallInfo(2, null, "base out of range");
			LuaValue n = LuaString.toNumber((LuaString) args.arg(1), base);
			return n == null ? LuaValue.NIL : n;
		}
		case 7: // type
			return LuaValue.valueOf(args.checkvalue(1).typename());
		case 8: { // select
			int n = args.narg();
			// "#" gives the count of the rest. A negative i counts from the end: with n 4, -1
			// becomes 3 and returns the last value. Beyond n gives nothing.
			if (args.arg(1).isstring() && args.arg(1).tojstring().startsWith("#")) return LuaValue.valueOf(n - 1);
			long i = args.checklong(1);
			if (i < 0) i = n + i;
			else if (i > n) i = n;
			if (i < 1) throw new CallInfo(1, null, "index out of range");
			return args.sub((int) i + 1);
		}
		case 9: // next
			return args.checktable(1).next(args.arg(2));
		case 10: { // pairs
			LuaValue pairs = args.checkvalue(1).metatag(LuaValue.PAIRS);
			// A __pairs metamethod replaces the default triple of next, table, nil.
			if (!pairs.isnil()) return pairs.invoke(args.arg(1)).sub(1);
			return Varargs.of(new LuaValue[] {next, args.checktable(1), LuaValue.NIL});
		}
		case 11: // ipairs
			// Starts at 0; the iterator adds 1 before each lookup.
			return Varargs.of(new LuaValue[] {inext, args.checkvalue(1), LuaValue.valueOf(0)});
		case 12: // rawget
			return args.checktable(1).rawget(args.checkvalue(2));
		case 13: // rawset
			args.checktable(1).put(args.checkvalue(2), args.checkvalue(3));
			return args.arg(1);
		case 14: // rawequal
			return LuaValue.valueOf(args.checkvalue(1).raweq(args.checkvalue(2)));
		case 15: { // rawlen
			LuaValue v = args.arg(1);
			if (v instanceof LuaTableObj) return LuaValue.valueOf(((LuaTableObj) v).length());
			if (v.isstring()) return LuaValue.valueOf(((LuaString) v).byteCount());
			throw new CallInfo(1, null, "table or string expected");
		}
		case 16: { // getmetatable
			LuaValue mt = args.checkvalue(1).getmetatable();
			if (mt == null) return LuaValue.NIL;
			LuaValue protectedValue = mt.rawget(LuaValue.METATABLE);
			// A __metatable field is returned in place of the metatable.
			return protectedValue.isnil() ? mt : protectedValue;
		}
		case 17: { // setmetatable
			LuaValue t = args.checktable(1), mt = args.arg(2);
			if (!mt.isnil() && !mt.istable()) throw new CallInfo(2, null, "nil or table expected");
			LuaValue old = t.getmetatable();
			// A metatable with __metatable can't be replaced or removed.
			if (old != null && !old.rawget(LuaValue.METATABLE).isnil()) throw new LuaRuntimeError("cannot change a protected metatable");
			return t.setmetatable(mt.isnil() ? null : mt);
		}
		case 18: // load
			return load(args);
		case 19: // loadfile
			return loadfile(args.optjstring(1, null), args.optjstring(2, "bt"), args.optvalue(3, globals));
		case 20: // dofile
			return globals.loadfile(args.checkjstring(1), "bt", globals).invoke(LuaValue.NONE);
		case 21: { // collectgarbage
			String option = args.optjstring(1, "collect");
			Runtime runtime = Runtime.getRuntime();
			switch (option) {
			case "collect":
				System.gc();
				return LuaValue.valueOf(0);
			case "stop":
			case "restart":
				return LuaValue.valueOf(0);
			case "count":
				// Used heap in kilobytes, as a float.
				return LuaValue.valueOf((runtime.totalMemory() - runtime.freeMemory()) / 1024.0);
			case "step":
				System.gc();
				return LuaValue.TRUE;
			case "isrunning":
				return LuaValue.TRUE;
			case "setpause":
			case "setstepmul": {
				// Returns the previous value; a missing argument sets 0.
				int i = option.equals("setpause") ? 0 : 1, previous = tuning[i];
				tuning[i] = args.optint(2, 0);
				return LuaValue.valueOf(previous);
			}
			default:
				throw new CallInfo(1, null, "invalid option '" + option + "'");
			}
		}
		default: { // the iterator of ipairs
			long i = args.checklong(2) + 1;
			LuaValue v = args.arg(1).get(LuaLong.valueOf(i));
			// NIL, not NONE, ends the loop at the first nil element.
			return v.isnil() ? LuaValue.NIL : Varargs.of(LuaValue.valueOf(i), v);
		}
		}
	}

	/** Raises value as an error; a string gets the position of the Lua function at the level. */
	private static Varargs error(LuaValue value, int level) {
		// Non-string values are raised as they are, without a position.
		if (!(value instanceof LuaString)) throw new LuaRuntimeError(value);
		LuaRuntimeError e = new LuaRuntimeError(LuaThread.current().callstack.where(level) + value.tojstring());
		// Marks the message as already carrying its position.
		e.located = true;
		throw e;
	}

	/** Calls f; on an error, Lua's or Java's, false and the error value (through handler when given). */
	private static Varargs protect(LuaValue f, Varargs args, LuaFunction handler) {
		try {
			return Varargs.of(LuaValue.TRUE, f.invoke(args));
		} catch (LuaRuntimeError e) {
			return Varargs.of(LuaValue.FALSE, handle(handler, e.getValue()));
		} catch (StackOverflowError e) {
			return Varargs.of(LuaValue.FALSE, LuaValue.valueOf("stack overflow"));
		} catch (RuntimeException e) {
			return Varargs.of(LuaValue.FALSE, handle(handler, new LuaWrapException(e).getValue()));
		}
	}

	/** What handler makes of the error value; an error in the handler gives its own message. */
	private static LuaValue handle(LuaFunction handler, LuaValue error) {
		if (handler == null) return error;
		try {
			return handler.call(error);
		} catch (RuntimeException | StackOverflowError e) {
			return LuaValue.valueOf("error in error handling");
		}
	}

	private Varargs load(Varargs args) {
		LuaValue chunk = args.checkvalue(1);
		// Anything but a string must be a function.
		if (!chunk.isstring()) chunk.checkfunction();
		// A string chunk is named by its own text unless a name is given.
		String name = args.optjstring(2, chunk.isstring() ? chunk.tojstring() : "=(load)");
		try {
			LuaString text;
			if (chunk.isstring()) {
				text = (LuaString) chunk;
			} else {
				ByteBuilder pieces = new ByteBuilder();
				// The reader is called until it returns nil or an empty string.
				for (LuaValue piece = chunk.call(); !piece.isnil() && piece.checkstring().byteCount() > 0; piece = chunk.call())
					pieces.appendLuaString(piece.checkstring());
				text = pieces.toLuaString();
			}
			return globals.load(new ByteArrayInputStream(text.bytes, text.offset, text.length), name, args.optjstring(3, "bt"), args.optvalue(4, globals));
		} catch (LuaRuntimeError e) {
			// Errors while reading or compiling come back as nil and the message, not raised.
			return Varargs.of(LuaValue.NIL, e.getValue());
		}
	}

	/** loadfile(filename, mode, env): the compiled chunk, or nil and the error message. */
	public LuaEntry loadfile(String filename, String mode, LuaValue env) {
		try {
			return globals.loadfile(filename, mode, env);
		} catch (LuaRuntimeError e) {
			return (LuaEntry) Varargs.of(LuaValue.NIL, e.getValue());
		}
	}
}
