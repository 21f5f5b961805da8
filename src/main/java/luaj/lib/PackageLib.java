package luaj.lib;

import java.io.File;

import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.LuaTable;
import luaj.Varargs;

/** The package library: require, with package.loaded, package.preload and package.path. */
public class PackageLib implements LibFunction.Library {
	/** The default package.path. */
	public static String text = "?.lua";
	private Globals globals;
	private LuaValue packageTable;

	public LuaValue install(Globals g) {
		globals = g;
		packageTable = new LuaTable();
		LuaValue loaded = new LuaTable();
		packageTable.put(LuaValue.valueOf("loaded"), loaded);
		packageTable.put(LuaValue.valueOf("preload"), new LuaTable());
		packageTable.put(LuaValue.valueOf("path"), LuaValue.valueOf(text));
		for (String lib : new String[] {"_G", "package"}) loaded.put(LuaValue.valueOf(lib), lib.equals("_G") ? g : packageTable);
		g.put(LuaValue.valueOf("package"), packageTable);
		// require goes straight into the globals, and the globals are returned.
		return LibFunction.bind(this, g, "require");
	}

	@Override
	public Varargs call(int index, Varargs args) {
		LuaValue name = args.checkstring(1);
		LuaValue loaded = packageTable.get("loaded");
		LuaValue module = loaded.get(name);
		// Any true value ends the search, including the true stored for a module that returned
		// nil.
		if (module.toboolean()) return module;
		StringBuilder tried = new StringBuilder("\n\tno field package.preload['" + name.tojstring() + "']");
		// preload comes before package.path.
		LuaValue loader = packageTable.get("preload").get(name), extra = LuaValue.NIL;
		if (loader.isnil()) {
			for (String template : packageTable.get("path").checkjstring().split(";")) {
				// Dots become directories: "a.b" with "?.lua" gives "a/b.lua".
				String path = template.replace("?", name.tojstring().replace('.', '/'));
				if (new File(path).isFile()) {
					loader = globals.loadfile(path, "bt", globals);
					extra = LuaValue.valueOf(path);
					break;
				}
				tried.append("\n\tno file '").append(path).append('\'');
			}
		}
		if (loader.isnil()) throw new LuaRuntimeError("module '" + name.tojstring() + "' not found:" + tried);
		// The loader gets the name and the file path, which is nil for a preload loader.
		module = loader.call(name, extra).first();
		// A module that returns nil keeps what it put in loaded itself, or true otherwise.
		if (!module.isnil()) loaded.put(name, module);
		if (loaded.get(name).isnil()) loaded.put(name, LuaValue.TRUE);
		return loaded.get(name);
	}
}
