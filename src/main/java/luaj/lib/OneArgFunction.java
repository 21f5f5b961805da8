package luaj.lib;

import luaj.LuaFunctionBase;
import luaj.LuaValue;
import luaj.ap;

/** A Java function of one argument with one result. */
public abstract class OneArgFunction extends LuaFunctionBase {

	@Override
	public abstract LuaValue call(LuaValue arg);

	@Override
	public ap a_(ap args) {
		return call(args.c(1));
	}
}
