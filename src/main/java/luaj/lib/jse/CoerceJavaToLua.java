package luaj.lib.jse;

import luaj.LuaValue;

/** Converts Java objects to Lua values through the converters. */
public final class CoerceJavaToLua {
	public static LuaValue coerce(Object o) {
		throw new UnsupportedOperationException("luajava: io/os/luajava issue");
	}
}
