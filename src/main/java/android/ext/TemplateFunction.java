package android.ext;

import java.io.IOException;
import java.io.Writer;

import luaj.CallInfo;
import luaj.LuaMessageException;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.Varargs;
import luaj.lib.VarArgFunction;

/**
 * Base of the API functions of the gg table. A call goes invoke → perform → callAndWait, which runs on the
 * script's thread; the default callAndWait hands the call to the UI thread, where runAsync runs
 * execute.
 */
public abstract class TemplateFunction extends VarArgFunction {
	/** The script this function belongs to. */
	Script ownerScript;
	/** The name the script calls it by in the gg table. */
	String luaName;
	/**
	 * These three hand a result from the UI thread to the waiting script thread, and are only
	 * touched while holding this object's lock.
	 */
	private Varargs result;
	private RuntimeException failure;
	private boolean done;

	/** The name messages show for this function. */
	abstract String getFunctionName();

	/**
	 * Null when the function has no owner script.
	 */
	protected String getFallbackName() {
		return ownerScript == null ? null : ownerScript.name;
	}

	/** How many arguments the function takes, the optional ones included. */
	protected int getArgCount() {
		return getMinArgs();
	}

	/** How many arguments the function needs. */
	protected int minArgs() {
		return 0;
	}

	protected int getMinArgs() {
		return minArgs();
	}

	@Override
	public Varargs invoke(Varargs args) {
		// The error names the first missing argument: with 2 required and 1 passed, it reports
		// argument 2.
		if (args.narg() < getMinArgs()) throw new CallInfo(args.narg() + 1, getFunctionName(), "value expected");
		// Read once into a local, so the null check and the write see the same writer.
		WriterState state = Script.writerState;
		// The call is recorded before it runs, so a call that then fails still appears in the
		// record.
		if (state != null) record(state.writer, args);
		Varargs result;
		try {
			result = perform(args);
		} catch (LuaRuntimeError e) {
			throw e;
		} catch (RuntimeException e) {
			throw new LuaMessageException(getFunctionName() + ": " + e, e);
		}
		// A null result becomes nil, so Lua never gets a Java null.
		return result == null ? NIL : result;
	}

	public Varargs perform(Varargs args) {
		return callAndWait(args);
	}

	/** Runs execute on the UI thread and waits for its result. */
	public Varargs callAndWait(Varargs args) {
		// On the UI thread execute runs directly. Posting and then waiting would block that thread
		// on a task queued behind itself.
		if (UiThread.isUiThread()) return execute(args);
		synchronized (this) {
			// Reset before posting, so a finished earlier call cannot end this wait.
			done = false;
			UiThread.post(new ScriptFunctionTask(this, args));
			while (!done) Script.waitOn(this);
			// An error from execute is rethrown on the script thread, where invoke wraps it.
			if (failure != null) throw failure;
			return result;
		}
	}

	/**
	 * Subclasses that do work override this; the default gives no values.
	 */
	public Varargs execute(Varargs args) {
		return NONE;
	}

	/** Runs execute and hands its result or its error to the waiting callAndWait. */
	void runAsync(Varargs args) {
		Varargs value = null;
		RuntimeException error = null;
		try {
			// execute runs outside the lock; only the handoff below is synchronized.
			value = execute(args);
		} catch (RuntimeException e) {
			error = e;
		}
		synchronized (this) {
			result = value;
			failure = error;
			done = true;
			notify();
		}
	}

	/** Writes the call into the record as a line of Lua source. */
	private void record(Writer writer, Varargs args) {
		try {
			writer.write("gg." + luaName + "(");
			// With 5 arguments passed and getArgCount 3, the line is gg.name(a, b, c).
			for (int i = 1, n = Math.min(args.narg(), getArgCount()); i <= n; i++) {
				if (i > 1) writer.write(", ");
				writeArg(writer, i, args.arg(i));
			}
			writer.write(")\n");
		} catch (IOException e) {
			// A failed write is logged, not thrown, so recording never fails the call itself.
			ErrorLog.log(luaName, e);
		}
	}

	/** Writes argument index of a recorded call; false when writing failed. */
	protected boolean writeArg(Writer writer, int index, LuaValue arg) throws IOException {
		return writeValue(this, writer, index, arg);
	}

	protected boolean writeStringValue(Writer writer, LuaValue arg) throws IOException {
		return TextWriters.writeScriptString(writer, arg.tojstring());
	}

	/**
	 * Writes a value as a Lua literal, a float that has none (infinity, NaN) as an expression giving
	 * it, and a value that has none (a table, a function) as nil.
	 */
	static boolean writeValue(TemplateFunction function, Writer writer, int index, LuaValue arg) throws IOException {
		if (arg.isstring()) return TextWriters.writeScriptString(writer, arg.tojstring());
		if (arg.isinttype()) return TextWriters.writeLong(writer, arg.tolong());
		// A value that is not a number counts as 0 here, so it falls through to the text or nil
		// branch below.
		double d = arg.isnumber() ? arg.todouble() : 0;
		// Infinities and NaN have no literal: 1/0 gives "1/0", -1/0 gives "-1/0" and NaN gives
		// "0/0".
		if (!Double.isFinite(d)) writer.write(Double.isNaN(d) ? "0/0" : d > 0 ? "1/0" : "-1/0");
		else writer.write(arg.isnumber() || arg.type() == TBOOLEAN ? arg.tojstring() : "nil");
		return true;
	}
}
