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
import luaj.LuaTable;
import luaj.Varargs;

/** The os library. os.exit throws ScriptExit, an Error that pcall lets through: it ends the script, not the JVM. */
public class OsLib implements LibFunction.Library {
	private static final String[] NAMES = {"clock", "date", "difftime", "exit", "getenv", "remove", "rename", "time", "tmpname"};
	private final long start = System.nanoTime();

	/** The end of the script, asked for by os.exit. */
	public static class ScriptExit extends Error {
	}

	public LuaValue install(Globals g) {
		LuaValue os = LibFunction.bind(this, new LuaTable(), NAMES);
		g.put(LuaValue.valueOf("os"), os);
		return os;
	}

	protected void remove(String filename) throws IOException {
		if (!new File(filename).delete()) throw failure(filename);
	}

	protected void rename(String oldname, String newname) throws IOException {
		if (!new File(oldname).renameTo(new File(newname))) throw failure(oldname);
	}

	private static IOException failure(String filename) {
		// The message depends on whether the file exists after the failure.
		return new IOException(filename + (new File(filename).exists() ? ": Permission denied" : ": No such file or directory"));
	}

	@Override
	public Varargs call(int index, Varargs args) {
		try {
			switch (index) {
			case 0: // clock: the seconds since the library was made
				// Nanoseconds to seconds as a double: 1.5e9 ns gives 1.5.
				return LuaValue.valueOf((System.nanoTime() - start) / 1e9);
			case 1: // date
				// With no time given, the current time in whole seconds.
				return date(args.optjstring(1, "%c"), args.isnoneornil(2) ? System.currentTimeMillis() / 1000 : args.checklong(2));
			case 2: // difftime
				return LuaValue.valueOf(args.checkdouble(1) - args.checkdouble(2));
			case 3: // exit
				throw new ScriptExit();
			case 4: { // getenv
				String value = System.getenv(args.checkjstring(1));
				return value == null ? LuaValue.NIL : LuaValue.valueOf(value);
			}
			case 5: // remove
				remove(args.checkjstring(1));
				return LuaValue.TRUE;
			case 6: // rename
				rename(args.checkjstring(1), args.checkjstring(2));
				return LuaValue.TRUE;
			case 7: // time
				return LuaValue.valueOf(args.isnoneornil(1) ? System.currentTimeMillis() / 1000 : time(args.checktable(1)));
			default: // tmpname
				return LuaValue.valueOf(File.createTempFile("lua_", null).getPath());
			}
		} catch (IOException e) {
			// Failures of remove, rename and tmpname give nil and the message.
			return Varargs.of(LuaValue.NIL, LuaValue.valueOf(e.getMessage()));
		}
	}

	/** os.time of a date table, in local time; fields past their range carry over. */
	private static long time(LuaValue t) {
		// Builds from January 1 by adding fields, so month 13 becomes January of the next year and
		// day 0 the last day of the month before; hour defaults to 12.
		return LocalDateTime.of(field(t, "year", -1), 1, 1, 0, 0).plusMonths(field(t, "month", -1) - 1)
				.plusDays(field(t, "day", -1) - 1).plusHours(field(t, "hour", 12)).plusMinutes(field(t, "min", 0))
				.plusSeconds(field(t, "sec", 0)).atZone(ZoneId.systemDefault()).toEpochSecond();
	}

	private static int field(LuaValue t, String key, int defval) {
		LuaValue v = t.get(key);
		// A negative default marks a required field.
		if (v.isnil() && defval < 0) throw new LuaRuntimeError("field '" + key + "' missing in date table");
		return v.isnil() ? defval : v.checkint();
	}

	/** os.date: a leading '!' gives UTC; "*t" gives a table, other formats take strftime's conversions. */
	private static LuaValue date(String format, long seconds) {
		boolean utc = format.startsWith("!");
		ZonedDateTime t = Instant.ofEpochSecond(seconds).atZone(utc ? ZoneId.of("UTC") : ZoneId.systemDefault());
		if (utc) format = format.substring(1);
		if (format.startsWith("*t")) {
			LuaTable r = new LuaTable();
			r.set("year", t.getYear());
			r.set("month", t.getMonthValue());
			r.set("day", t.getDayOfMonth());
			r.set("hour", t.getHour());
			r.set("min", t.getMinute());
			r.set("sec", t.getSecond());
			// Java numbers Monday 1 to Sunday 7; Lua wants Sunday 1: Sunday gives 7 % 7 + 1 = 1,
			// Monday 1 % 7 + 1 = 2.
			r.set("wday", t.getDayOfWeek().getValue() % 7 + 1);
			r.set("yday", t.getDayOfYear());
			r.rawset("isdst", LuaValue.valueOf(t.getZone().getRules().isDaylightSavings(t.toInstant())));
			return r;
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (c != '%') {
				s.append(c);
				continue;
			}
			// A trailing '%' is read as ' ', which raises an invalid-specifier error.
			c = ++i < format.length() ? format.charAt(i) : ' ';
			int weekday = t.getDayOfWeek().getValue();
			String pattern = switch (c) {
			case 'a' -> "EEE";
			case 'A' -> "EEEE";
			case 'b', 'h' -> "MMM";
			case 'B' -> "MMMM";
			// "ppd" pads the day with a space to width 2, for example "Jan  5".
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
			// Sunday gives 7 % 7 = 0.
			case 'w' -> "" + weekday % 7;
			case 'y' -> "yy";
			case 'Y' -> "yyyy";
			case 'z' -> "xx";
			case 'Z' -> "z";
			case '%' -> "%";
			default -> throw new CallInfo(1, null, "invalid conversion specifier '%" + c + "'");
			};
			// Locale.US keeps day and month names in English whatever the default locale is.
			s.append(DateTimeFormatter.ofPattern(pattern, Locale.US).format(t));
		}
		return LuaValue.valueOf(s.toString());
	}
}
