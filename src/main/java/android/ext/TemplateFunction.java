package android.ext;

import java.io.IOException;
import java.io.Writer;

import luaj.LuaValue;
import luaj.ap;
import luaj.lib.VarArgFunction;

/**
 * Base of the API functions of the gg table. A call goes a_ → b → callAndWait, which runs on the
 * script's thread; the default callAndWait hands the call to the UI thread, where runAsync runs
 * execute.
 */
public abstract class TemplateFunction extends VarArgFunction {
	/** The script this function belongs to. */
	Script ownerScript;

	/** The name messages show for this function. */
	abstract String getFunctionName();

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
	public ap a_(ap args) {
		throw new UnsupportedOperationException("app core issue");
	}

	public ap b(ap args) {
		return callAndWait(args);
	}

	public ap callAndWait(ap args) {
		throw new UnsupportedOperationException("app core issue");
	}

	public ap execute(ap args) {
		throw new UnsupportedOperationException("app core issue");
	}

	void runAsync(ap args) {
		throw new UnsupportedOperationException("app core issue");
	}

	/** Writes argument index of a recorded call; false when nothing was written. */
	protected boolean writeArg(Writer writer, int index, LuaValue arg) throws IOException {
		throw new UnsupportedOperationException("recorder issue");
	}

	protected boolean writeStringValue(Writer writer, LuaValue arg) throws IOException {
		throw new UnsupportedOperationException("recorder issue");
	}

	static boolean writeValue(TemplateFunction function, Writer writer, int index, LuaValue arg) throws IOException {
		throw new UnsupportedOperationException("recorder issue");
	}
}
