package luaj.lib;

import luaj.LuaFunctionBase;
import luaj.LuaValue;
import luaj.Varargs;

/** A Java function of one argument with one result. */
public abstract class OneArgFunction extends LuaFunctionBase {

	@Override
	public abstract LuaValue call(LuaValue arg);

	@Override
	public Varargs invoke(Varargs args) {
		// Arguments after the first are dropped.
		return call(args.arg(1));
	}
}
