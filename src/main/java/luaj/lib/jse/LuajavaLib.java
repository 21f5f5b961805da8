package luaj.lib.jse;

import luaj.CallInfo;
import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.___2;
import luaj.ap;
import luaj.lib.LibFunction;

/** The luajava library: Java classes by name, new objects, and javaObject (a userdata's object as a Lua value). */
public class LuajavaLib implements LibFunction.Library {

	public LuaValue install(Globals g) {
		LuaValue luajava = LibFunction.bind(this, new ___2(), "bindClass", "new", "newInstance");
		luajava.put(LuaValue.m("javaObject"), new JavaObjectFunction());
		g.put(LuaValue.m("luajava"), luajava);
		return luajava;
	}

	@Override
	public ap call(int index, ap args) {
		if (index == 1 && !(args.c(1) instanceof LuaClassValue)) throw new CallInfo(1, null, "class expected");
		LuaValue c = index == 1 ? args.c(1) : forName(args.r(1));
		return index == 0 ? c : c.a_(args.sub(2));
	}

	private static LuaValue forName(String name) {
		try {
			return LuaClassValue.forClass(Class.forName(name));
		} catch (ClassNotFoundException e) {
			throw new LuaRuntimeError(e);
		}
	}
}
