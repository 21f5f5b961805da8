package android.ext;

import luaj.LuaValue;
import luaj.lib.jse.UserdataValue;

/** Makes Lua values of Java objects: a userdata holding the object. */
public class LuaValueFactory {
	public static LuaValue valueOf(Object o) {
		// Every object becomes a new userdata; none turns into a Lua number or string.
		return new UserdataValue(o);
	}
}
