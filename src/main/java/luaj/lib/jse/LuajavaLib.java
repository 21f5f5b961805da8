package luaj.lib.jse;

import luaj.CallInfo;
import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.LuaTable;
import luaj.Varargs;
import luaj.lib.LibFunction;

/** The luajava library: Java classes by name, new objects, and javaObject (a userdata's object as a Lua value). */
public class LuajavaLib implements LibFunction.Library {

	public LuaValue install(Globals g) {
		LuaValue luajava = LibFunction.bind(this, new LuaTable(), "bindClass", "new", "newInstance");
		luajava.put(LuaValue.valueOf("javaObject"), new JavaObjectFunction());
		g.put(LuaValue.valueOf("luajava"), luajava);
		return luajava;
	}

	@Override
	public Varargs call(int index, Varargs args) {
		// Index 0 gives the class found by name, index 1 needs a class value as first argument,
		// any other index looks the class up by name; all but 0 call it with the remaining
		// arguments.
		if (index == 1 && !(args.arg(1) instanceof LuaClassValue)) throw new CallInfo(1, null, "class expected");
		LuaValue c = index == 1 ? args.arg(1) : forName(args.checkjstring(1));
		return index == 0 ? c : c.invoke(args.sub(2));
	}

	private static LuaValue forName(String name) {
		try {
			// Class.forName initializes the class, so its static initializers run on the first
			// lookup.
			return LuaClassValue.forClass(Class.forName(name));
		} catch (ClassNotFoundException e) {
			throw new LuaRuntimeError(e);
		}
	}
}
