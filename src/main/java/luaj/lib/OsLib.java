package luaj.lib;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import luaj.CallInfo;
import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.___2;
import luaj.ap;

/** The os library. os.exit throws ScriptExit, an Error that pcall lets through: it ends the script, not the JVM. */
public class OsLib implements LibFunction.Library {
	private static final String[] NAMES = {"clock", "date", "difftime", "exit", "getenv", "remove", "rename", "time", "tmpname"};
	private final long start = System.nanoTime();

	/** The end of the script, asked for by os.exit. */
	public static class ScriptExit extends Error {
	}

	public LuaValue install(Globals g) {
		LuaValue os = LibFunction.bind(this, new ___2(), NAMES);
		g.put(LuaValue.m("os"), os);
		return os;
	}

	protected void remove(String filename) throws IOException {
		if (!new File(filename).delete()) throw failure(filename);
	}

	protected void rename(String oldname, String newname) throws IOException {
		if (!new File(oldname).renameTo(new File(newname))) throw failure(oldname);
	}

	private static IOException failure(String filename) {
		return new IOException(filename + (new File(filename).exists() ? ": Permission denied" : ": No such file or directory"));
	}

	@Override
	public ap call(int index, ap args) {
		try {
			switch (index) {
			case 0: // clock: the seconds since the library was made
				return LuaValue.b((System.nanoTime() - start) / 1e9);
			case 1: // date
				return date(args.c(1, "%c"), args.isnoneornil(2) ? System.currentTimeMillis() / 1000 : args.checklong(2));
			case 2: // difftime
				return LuaValue.b(args.checkdouble(1) - args.checkdouble(2));
			case 3: // exit
				throw new ScriptExit();
			case 4: { // getenv
				String value = System.getenv(args.r(1));
				return value == null ? LuaValue.NIL : LuaValue.m(value);
			}
			case 5: // remove
				remove(args.r(1));
				return LuaValue.v;
			case 6: // rename
				rename(args.r(1), args.r(2));
				return LuaValue.v;
			case 7: // time
				return LuaValue.b(args.isnoneornil(1) ? System.currentTimeMillis() / 1000 : time(args.t(1)));
			default: // tmpname
				return LuaValue.m(File.createTempFile("lua_", null).getPath());
			}
		} catch (IOException e) {
			return ap.of(LuaValue.NIL, LuaValue.m(e.getMessage()));
		}
	}

	/** os.time of a date table, in local time; fields past their range carry over. */
	private static long time(LuaValue t) {
		return LocalDateTime.of(field(t, "year", -1), 1, 1, 0, 0).plusMonths(field(t, "month", -1) - 1)
				.plusDays(field(t, "day", -1) - 1).plusHours(field(t, "hour", 12)).plusMinutes(field(t, "min", 0))
				.plusSeconds(field(t, "sec", 0)).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	private static int field(LuaValue t, String key, int defval) {
		LuaValue v = t.w(key);
		if (v.F() && defval < 0) throw new LuaRuntimeError("field '" + key + "' missing in date table");
		return v.F() ? defval : v.checkint();
	}

	/** os.date: a leading '!' gives UTC; "*t" gives a table, other formats take strftime's conversions. */
	private static LuaValue date(String format, long seconds) {
		boolean utc = format.startsWith("!");
		ZonedDateTime t = Instant.ofEpochSecond(seconds).atZone(utc ? ZoneId.of("UTC") : ZoneId.systemDefault());
		if (utc) format = format.substring(1);
		if (format.startsWith("*t")) {
			___2 r = new ___2();
			r.b("year", t.getYear());
			r.b("month", t.getMonthValue());
			r.b("day", t.getDayOfMonth());
			r.b("hour", t.getHour());
			r.b("min", t.getMinute());
			r.b("sec", t.getSecond());
			r.b("wday", t.getDayOfWeek().getValue() % 7 + 1);
			r.b("yday", t.getDayOfYear());
			r.a("isdst", LuaValue.b(t.getZone().getRules().isDaylightSavings(t.toInstant())));
			return r;
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c != '%') {
				s.append(c);
				continue;
			}
			c = ++i < format.length() ? format.charAt(i) : ' ';
			int weekday = t.getDayOfWeek().getValue();
			String pattern = switch (c) {
			case 'a' -> "EEE";
			case 'A' -> "EEEE";
			case 'b', 'h' -> "MMM";
			case 'B' -> "MMMM";
			case 'c' -> "EEE MMM ppd HH:mm:ss yyyy";
			case 'd' -> "dd";
			case 'D', 'x' -> "MM/dd/yy";
			case 'e' -> "ppd";
			case 'F' -> "yyyy-MM-dd";
			case 'H' -> "HH";
			case 'I' -> "hh";
			case 'j' -> "DDD";
			case 'm' -> "MM";
			case 'M' -> "mm";
			case 'n' -> "\n";
			case 'p' -> "a";
			case 'r' -> "hh:mm:ss a";
			case 'R' -> "HH:mm";
			case 'S' -> "ss";
			case 't' -> "\t";
			case 'T', 'X' -> "HH:mm:ss";
			case 'u' -> "" + weekday;
			case 'w' -> "" + weekday % 7;
			case 'y' -> "yy";
			case 'Y' -> "yyyy";
			case 'z' -> "xx";
			case 'Z' -> "z";
			case '%' -> "%";
			default -> throw new CallInfo(1, null, "invalid conversion specifier '%" + c + "'");
			};
			s.append(DateTimeFormatter.ofPattern(pattern, Locale.US).format(t));
		}
		return LuaValue.m(s.toString());
	}
}
