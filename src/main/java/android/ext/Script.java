package android.ext;

import android.codec.LinePrintStream;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import luaj.Globals;
import luaj.LuaMessageException;
import luaj.LuaRuntimeError;
import luaj.LuaString;
import luaj.LuaValue;
import luaj.LuaTable;
import luaj.codec.BinaryLoader;
import luaj.lib.BaseLib;
import luaj.lib.OsLib;
import luaj.lib.PackageLib;
import luaj.lib.jse.LuajavaLib;

/** A running Lua script: its globals, its gg table and its thread. */
public class Script {
	/**
	 * Static: one recording at a time, shared by every script.
	 */
	static WriterState writerState;
	/** The keys of an item table: address, name, flags. */
	static LuaString[] fieldKeys = {LuaValue.valueOf("address"), LuaValue.valueOf("name"), LuaValue.valueOf("flags")};

	final MainService service;
	final String path;
	String name;
	Object pending;
	boolean enabled;
	final ScriptSettings config = new ScriptSettings();
	final Globals globals = new Globals();
	final Thread thread;

	Script(MainService service, String path) {
		this.service = service;
		this.path = path;
		name = new File(path).getName();
		// Each printed line goes to the service's messages under the script's name.
		globals.STDOUT = new LinePrintStream() {
			@Override
			protected void writeLine(String line) {
				service.postMessage(name, 0, line);
			}
		};
		BinaryLoader.initDefaults(globals);
		new BaseLib().install(globals);
		new PackageLib().install(globals);
		new ScriptFileLib(this).install(globals);
		new ScriptOsLib(this).install(globals);
		new LuajavaLib().install(globals);
		LuaTable gg = new LuaTable();
		register(gg, "toast", new ShowToast());
		register(gg, "sleep", new Sleep());
		register(gg, "call", new CallFunction(this));
		register(gg, "flag", new FlagFunction(this));
		register(gg, "rateLimited", new RateLimitedFunction(this));
		register(gg, "mainServiceToggle", new MainServiceToggle(this));
		register(gg, "clearScriptField", new ClearScriptField(this));
		register(gg, "openUrl", new OpenUrlFunction());
		register(gg, "mediaPlayback", new MediaPlayback());
		register(gg, "scriptCall", new ScriptCallFunction(this));
		register(gg, "httpFetch", new HttpFetchFunction(this));
		register(gg, "setAlarm", new SetAlarm(this));
		register(gg, "setRequest", new SetRequest(this));
		register(gg, "transfer", new Transfer(this));
		register(gg, "prompt", new PromptFunction());
		register(gg, "luaVideo", new LuaVideoHost());
		register(gg, "require", new RequireFunction());
		globals.set("gg", gg);
		// Wraps the print that BaseLib installed, so this has to come after BaseLib.
		globals.set("print", new PrintFunction(this, "print", globals.rawget(LuaValue.valueOf("print")), -1));
		// 16 << 20 is 16,777,216 bytes of stack for the script thread.
		thread = new Thread(null, this::run, name, 16 << 20);
	}

	private void register(LuaTable gg, String name, TemplateFunction function) {
		// Each function learns its script and gg name before any script can call it.
		function.ownerScript = this;
		function.luaName = name;
		gg.set(name, function);
	}

	private void run() {
		try {
			globals.loadfile(path, "bt", globals).call();
		} catch (OsLib.ScriptExit e) {
			// os.exit: the script's end
		} catch (Throwable e) {
			service.postMessage(name, 1, errorMessage(e));
		}
		// Reached on both a normal and a failing end, as errors are caught above.
		if (writerState != null) ((ScriptFileWriter) writerState.writer).finish();
	}

	String getTarget() {
		return service.serviceState.packageName;
	}

	int getHandle() {
		return service.serviceState.pid;
	}

	String getSource() {
		return path;
	}

	void throttle(int level) {
		// NORM_PRIORITY is 5; a level outside -5 to 4 leaves 1 to 10, and setPriority throws.
		thread.setPriority(Thread.NORM_PRIORITY - level);
	}

	/** Scripts may neither read nor write inside the app's own data directory. */
	boolean isAccessDenied(String path, boolean readOnly) {
		try {
			// Canonical paths resolve ".." and symlinks, so "dir/../dir/x" is still caught.
			String dir = new File(service.getApplicationInfo().dataDir).getCanonicalPath();
			String file = new File(path).getCanonicalPath();
			// The separator keeps a sibling such as "data2" from matching "data".
			return file.equals(dir) || file.startsWith(dir + File.separator);
		} catch (IOException e) {
			// When either path cannot be resolved, access is denied.
			return true;
		}
	}

	/** The number text without its spaces. */
	static String normalize(String text) {
		// \s takes tabs and newlines too, e.g. "0x1 0" becomes "0x10".
		return text.replaceAll("\\s", "");
	}

	static String normalizeNumber(String text) {
		return normalize(text);
	}

	/** A number as Lua writes it, with a whole float's ".0" dropped. */
	static String convertValue(String text) {
		// e.g. "5.0" gives "5" and "5.05" stays; only a trailing ".0" goes.
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}

	static String errorMessage(Throwable e) {
		// A Lua runtime error shows just its message; others add their class name.
		return e instanceof LuaRuntimeError ? e.getMessage() : String.valueOf(e);
	}

	/** The text as the inside of a quoted Lua string: backslashes, quotes and control characters escaped. */
	static String escape(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			// Single and double quotes are both escaped, so the text fits either quoting.
			if (c == '\\' || c == '\'' || c == '"') sb.append('\\').append(c);
			else if (c < ' ' || c == 127) sb.append(String.format("\\%03d", (int) c));
			else sb.append(c);
		}
		return sb.toString();
	}

	/** The value's text, or null for nil. */
	static String valueToString(LuaValue value) {
		return value.isnil() ? null : value.tojstring();
	}

	/** The item an item table describes; flags default to kind. A bad address throws NumberFormatException. */
	static Item parseItem(Object owner, LuaTable table, byte kind, boolean enabled) {
		Item item = new Item();
		// A nil address becomes "null", which fails to parse with NumberFormatException.
		item.address = LongParser.parse(normalize(String.valueOf(valueToString(getField(table, fieldKeys[0])))));
		LuaValue flags = getField(table, fieldKeys[2]);
		// A byte kind widens with its sign, so -1 gives flags -1.
		item.flags = flags.isnil() ? kind : flags.toint();
		return item;
	}

	static RuntimeException itemError(LuaValue key, LuaTable table, NumberFormatException e) {
		// The message is the key's text and the parse error's, joined by ": ".
		return new LuaMessageException(key.tojstring() + ": " + errorMessage(e), e);
	}

	static LuaValue getField(LuaTable table, LuaString key) {
		// rawget skips metatables, so __index never supplies a field.
		return table.rawget(key);
	}

	/** Waits on the lock held by the caller; an interrupt becomes a Lua error. */
	static void waitOn(Object lock) {
		try {
			// The caller must hold the lock's monitor, else wait throws
			// IllegalMonitorStateException.
			lock.wait();
		} catch (InterruptedException e) {
			throw new luaj.LuaError(e);
		}
	}

	static void waitFor(Object lock) {
		waitOn(lock);
	}

	static int typeFlags(int flags) {
		// Keeps the low 7 bits, e.g. 0x1ff gives 0x7f and 0x80 gives 0.
		return flags & 0x7f;
	}

	static TextWriters createTextWriters(ArrayList list) {
		return new TextWriters();
	}
}
