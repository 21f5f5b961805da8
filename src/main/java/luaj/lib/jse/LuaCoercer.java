/*
 * Contract for Lua-to-Java converters; coerce simply delegates to toJava.
 */
package luaj.lib.jse;

import luaj.LuaValue;

interface LuaCoercer {
	
	int score(LuaValue value);
	
	Object toJava(LuaValue lv);

	default Object coerce(LuaValue lv) {
		return toJava(lv);
	}
	
}
