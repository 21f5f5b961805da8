package luaj.lib.jse;

import java.util.Arrays;

import luaj.ap;

/** A Java class as a Lua value: its static members, and new instances when called. */
public class LuaClassValue extends UserdataValue {
	LuaClassValue(Class<?> c) {
		super(c);
	}

	public static LuaClassValue forClass(Class<?> c) {
		return new LuaClassValue(c);
	}

	@Override
	public ap a_(ap args) {
		return invoke(null, Arrays.asList(((Class<?>) instance).getConstructors()), args);
	}
}
