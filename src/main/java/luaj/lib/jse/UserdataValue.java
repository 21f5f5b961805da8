package luaj.lib.jse;

import luaj.LuaUserData;

/** A Java object as a Lua value, whose fields and methods a script reaches by name. */
public class UserdataValue extends LuaUserData {
	public UserdataValue(Object instance) {
		super(instance);
	}
}
