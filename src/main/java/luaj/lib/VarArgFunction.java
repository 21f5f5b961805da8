package luaj.lib;

import luaj.LuaFunctionBase;

/** A Java function taking and returning any number of values through invoke(args). */
public abstract class VarArgFunction extends LuaFunctionBase {
}
