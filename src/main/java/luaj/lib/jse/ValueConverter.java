package luaj.lib.jse;

import luaj.LuaValue;

/** Converts a Java object of one kind to a Lua value. */
interface ValueConverter {
	/**
	 * Returns the Lua form of javaObject for the one kind of object this converter handles.
	 */
	LuaValue toLuaValue(Object javaObject);
}
