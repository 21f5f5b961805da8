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
import luaj.ap;

/** The base library: the global functions of Lua 5.3 that scripts use. */
public class BaseLib implements LibFunction.Library {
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
		next = g.rawget(LuaValue.m("next"));
		inext = new LibFunction(this, NAMES.length);
		g.put(LuaValue.m("_G"), g);
		g.put(LuaValue.m("_VERSION"), LuaValue.m("Lua 5.3"));
		return g;
	}

	@Override
	public ap call(int index, ap args) {
		switch (index) {
		case 0: // assert
			if (args.checkvalue(1).i_()) return args;
			return error(args.j_() < 2 ? LuaValue.m("assertion failed!") : args.c(2), 1);
		case 1: // error
			return error(args.c(1), args.d(2, 1));
		case 2: // pcall
			return protect(args.checkvalue(1), args.sub(2), null);
		case 3: // xpcall
			return protect(args.c(1), args.sub(3), args.checkfunction(2));
		case 4: { // print
			StringBuilder line = new StringBuilder();
			for (int i = 1, n = args.j_(); i <= n; i++) line.append(i > 1 ? "\t" : "").append(args.c(i).tostring().d_());
			globals.STDOUT.println(line);
			return LuaValue.u;
		}
		case 5: // tostring
			return args.checkvalue(1).tostring();
		case 6: { // tonumber
			if (args.isnoneornil(2)) return args.checkvalue(1).i();
			int base = args.o(2);
			if (!(args.c(1) instanceof LuaString)) throw args.typeError(1, "string");
			if (base < 2 || base > 36) throw new CallInfo(2, null, "base out of range");
			LuaValue n = LuaString.toNumber((LuaString) args.c(1), base);
			return n == null ? LuaValue.NIL : n;
		}
		case 7: // type
			return LuaValue.m(args.checkvalue(1).typename());
		case 8: { // select
			int n = args.j_();
			if (args.c(1).E() && args.c(1).d_().startsWith("#")) return LuaValue.b(n - 1);
			long i = args.checklong(1);
			if (i < 0) i = n + i;
			else if (i > n) i = n;
			if (i < 1) throw new CallInfo(1, null, "index out of range");
			return args.sub((int) i + 1);
		}
		case 9: // next
			return args.t(1).next(args.c(2));
		case 10: { // pairs
			LuaValue pairs = args.checkvalue(1).metatag(LuaValue.PAIRS);
			if (!pairs.F()) return pairs.a_(args.c(1)).sub(1);
			return ap.of(new LuaValue[] {next, args.t(1), LuaValue.NIL});
		}
		case 11: // ipairs
			return ap.of(new LuaValue[] {inext, args.checkvalue(1), LuaValue.b(0)});
		case 12: // rawget
			return args.t(1).rawget(args.checkvalue(2));
		case 13: // rawset
			args.t(1).put(args.checkvalue(2), args.checkvalue(3));
			return args.c(1);
		case 14: // rawequal
			return LuaValue.b(args.checkvalue(1).raweq(args.checkvalue(2)));
		case 15: { // rawlen
			LuaValue v = args.c(1);
			if (v instanceof LuaTableObj) return LuaValue.b(((LuaTableObj) v).length());
			if (v.E()) return LuaValue.b(((LuaString) v).byteCount());
			throw new CallInfo(1, null, "table or string expected");
		}
		case 16: { // getmetatable
			LuaValue mt = args.checkvalue(1).getmetatable();
			if (mt == null) return LuaValue.NIL;
			LuaValue protectedValue = mt.rawget(LuaValue.P);
			return protectedValue.F() ? mt : protectedValue;
		}
		case 17: { // setmetatable
			LuaValue t = args.t(1), mt = args.c(2);
			if (!mt.F() && !mt.istable()) throw new CallInfo(2, null, "nil or table expected");
			LuaValue old = t.getmetatable();
			if (old != null && !old.rawget(LuaValue.P).F()) throw new LuaRuntimeError("cannot change a protected metatable");
			return t.setmetatable(mt.F() ? null : mt);
		}
		case 18: // load
			return load(args);
		case 19: // loadfile
			return a(args.c(1, null), args.c(2, "bt"), args.optvalue(3, globals));
		case 20: // dofile
			return globals.loadfile(args.r(1), "bt", globals).a_(LuaValue.u);
		case 21: { // collectgarbage
			String option = args.c(1, "collect");
			Runtime runtime = Runtime.getRuntime();
			switch (option) {
			case "collect":
				System.gc();
				return LuaValue.b(0);
			case "stop":
			case "restart":
				return LuaValue.b(0);
			case "count":
				return LuaValue.b((runtime.totalMemory() - runtime.freeMemory()) / 1024.0);
			case "step":
				System.gc();
				return LuaValue.v;
			case "isrunning":
				return LuaValue.v;
			case "setpause":
			case "setstepmul": {
				int i = option.equals("setpause") ? 0 : 1, previous = tuning[i];
				tuning[i] = args.d(2, 0);
				return LuaValue.b(previous);
			}
			default:
				throw new CallInfo(1, null, "invalid option '" + option + "'");
			}
		}
		default: { // the iterator of ipairs
			long i = args.checklong(2) + 1;
			LuaValue v = args.c(1).w(LuaLong.valueOf(i));
			return v.F() ? LuaValue.NIL : ap.of(LuaValue.b(i), v);
		}
		}
	}

	/** Raises value as an error; a string gets the position of the Lua function at the level. */
	private static ap error(LuaValue value, int level) {
		if (!(value instanceof LuaString)) throw new LuaRuntimeError(value);
		LuaRuntimeError e = new LuaRuntimeError(LuaThread.current().d.where(level) + value.d_());
		e.located = true;
		throw e;
	}

	/** Calls f; on an error, Lua's or Java's, false and the error value (through handler when given). */
	private static ap protect(LuaValue f, ap args, LuaFunction handler) {
		try {
			return ap.of(LuaValue.v, f.a_(args));
		} catch (LuaRuntimeError e) {
			return ap.of(LuaValue.w, handle(handler, e.getValue()));
		} catch (StackOverflowError e) {
			return ap.of(LuaValue.w, LuaValue.m("stack overflow"));
		} catch (RuntimeException e) {
			return ap.of(LuaValue.w, handle(handler, new LuaWrapException(e).getValue()));
		}
	}

	/** What handler makes of the error value; an error in the handler gives its own message. */
	private static LuaValue handle(LuaFunction handler, LuaValue error) {
		if (handler == null) return error;
		try {
			return handler.call(error);
		} catch (RuntimeException | StackOverflowError e) {
			return LuaValue.m("error in error handling");
		}
	}

	private ap load(ap args) {
		LuaValue chunk = args.checkvalue(1);
		if (!chunk.E()) chunk.checkfunction();
		String name = args.c(2, chunk.E() ? chunk.d_() : "=(load)");
		try {
			LuaString text;
			if (chunk.E()) {
				text = (LuaString) chunk;
			} else {
				ByteBuilder pieces = new ByteBuilder();
				for (LuaValue piece = chunk.call(); !piece.F() && piece.checkstring().byteCount() > 0; piece = chunk.call())
					pieces.appendLuaString(piece.checkstring());
				text = pieces.toLuaString();
			}
			return globals.load(new ByteArrayInputStream(text.b, text.c, text.d), name, args.c(3, "bt"), args.optvalue(4, globals));
		} catch (LuaRuntimeError e) {
			return ap.of(LuaValue.NIL, e.getValue());
		}
	}

	/** loadfile(filename, mode, env): the compiled chunk, or nil and the error message. */
	public LuaEntry a(String filename, String mode, LuaValue env) {
		try {
			return globals.loadfile(filename, mode, env);
		} catch (LuaRuntimeError e) {
			return (LuaEntry) ap.of(LuaValue.NIL, e.getValue());
		}
	}
}
