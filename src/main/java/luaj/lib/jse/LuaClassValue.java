package luaj.lib.jse;

import java.lang.reflect.Executable;
import java.util.Arrays;

import luaj.LuaValue;
import luaj.Varargs;

/** A Java class as a Lua value: its static members, and new instances when called or through its new member. */
public class LuaClassValue extends UserdataValue {
	LuaClassValue(Class<?> c) {
		super(c);
	}

	public static LuaClassValue forClass(Class<?> c) {
		return new LuaClassValue(c);
	}

	@Override
	public LuaValue get(LuaValue key) {
		LuaValue member = super.get(key);
		// A member actually named new wins; constructors are offered only when the ordinary lookup
		// gives nil.
		if (!member.isnil() || !key.tojstring().equals("new")) return member;
		return new JavaMethod(this, Arrays.<Executable>asList(((Class<?>) instance).getConstructors()));
	}

	@Override
	public Varargs invoke(Varargs args) {
		// Calling the class passes every argument to the best-scoring constructor, with no
		// receiver object.
		return invoke(null, Arrays.asList(((Class<?>) instance).getConstructors()), args);
	}
}
