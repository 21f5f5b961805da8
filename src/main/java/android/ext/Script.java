package android.ext;

import java.util.ArrayList;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.___2;

/** A running Lua script: its globals, its gg table and its thread. */
public class Script {
	static WriterState writerState;
	static LuaString[] fieldKeys;

	String name;
	Object pending;
	boolean enabled;
	final ScriptSettings config = new ScriptSettings();

	String getTarget() {
		throw new UnsupportedOperationException("app core issue");
	}

	int getHandle() {
		throw new UnsupportedOperationException("app core issue");
	}

	String getSource() {
		throw new UnsupportedOperationException("app core issue");
	}

	void throttle(int level) {
		throw new UnsupportedOperationException("app core issue");
	}

	boolean isAccessDenied(String path, boolean readOnly) {
		throw new UnsupportedOperationException("app core issue");
	}

	static String normalize(String text) {
		throw new UnsupportedOperationException("app core issue");
	}

	static String normalizeNumber(String text) {
		return normalize(text);
	}

	static String convertValue(String text) {
		throw new UnsupportedOperationException("app core issue");
	}

	static String errorMessage(Throwable e) {
		throw new UnsupportedOperationException("app core issue");
	}

	static String escape(String text) {
		throw new UnsupportedOperationException("recorder issue");
	}

	static String valueToString(LuaValue value) {
		throw new UnsupportedOperationException("app core issue");
	}

	static Item parseItem(Object owner, ___2 table, byte kind, boolean enabled) {
		throw new UnsupportedOperationException("app core issue");
	}

	static RuntimeException itemError(LuaValue key, ___2 table, NumberFormatException e) {
		throw new UnsupportedOperationException("app core issue");
	}

	static LuaValue getField(___2 table, LuaString key) {
		return table.rawget(key);
	}

	static void waitOn(Object lock) {
		throw new UnsupportedOperationException("app core issue");
	}

	static void waitFor(Object lock) {
		waitOn(lock);
	}

	static int typeFlags(int flags) {
		throw new UnsupportedOperationException("app core issue");
	}

	static TextWriters createTextWriters(ArrayList list) {
		throw new UnsupportedOperationException("recorder issue");
	}
}
