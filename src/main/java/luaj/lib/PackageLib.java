package luaj.lib;

import java.io.File;

import luaj.Globals;
import luaj.LuaRuntimeError;
import luaj.LuaValue;
import luaj.___2;
import luaj.ap;

/** The package library: require, with package.loaded, package.preload and package.path. */
public class PackageLib implements LibFunction.Library {
	/** The default package.path. */
	public static String text = "?.lua";
	private Globals globals;
	private LuaValue packageTable;

	public LuaValue install(Globals g) {
		globals = g;
		packageTable = new ___2();
		LuaValue loaded = new ___2();
		packageTable.put(LuaValue.m("loaded"), loaded);
		packageTable.put(LuaValue.m("preload"), new ___2());
		packageTable.put(LuaValue.m("path"), LuaValue.m(text));
		for (String lib : new String[] {"_G", "package"}) loaded.put(LuaValue.m(lib), lib.equals("_G") ? g : packageTable);
		g.put(LuaValue.m("package"), packageTable);
		return LibFunction.bind(this, g, "require");
	}

	@Override
	public ap call(int index, ap args) {
		LuaValue name = args.checkstring(1);
		LuaValue loaded = packageTable.w("loaded");
		LuaValue module = loaded.w(name);
		if (module.i_()) return module;
		StringBuilder tried = new StringBuilder("\n\tno field package.preload['" + name.d_() + "']");
		LuaValue loader = packageTable.w("preload").w(name), extra = LuaValue.NIL;
		if (loader.F()) {
			for (String template : packageTable.w("path").y().split(";")) {
				String path = template.replace("?", name.d_().replace('.', '/'));
				if (new File(path).isFile()) {
					loader = globals.loadfile(path, "bt", globals);
					extra = LuaValue.m(path);
					break;
				}
				tried.append("\n\tno file '").append(path).append('\'');
			}
		}
		if (loader.F()) throw new LuaRuntimeError("module '" + name.d_() + "' not found:" + tried);
		module = loader.call(name, extra).first();
		if (!module.F()) loaded.put(name, module);
		if (loaded.w(name).F()) loaded.put(name, LuaValue.v);
		return loaded.w(name);
	}
}
