package luaj.lib.jse;

/** A Java class as a Lua value: its static members, and new instances when called. */
public class LuaClassValue extends UserdataValue {
	LuaClassValue(Class<?> c) {
		super(c);
	}

	public static LuaClassValue forClass(Class<?> c) {
		return new LuaClassValue(c);
	}
}
