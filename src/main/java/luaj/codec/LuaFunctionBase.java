package luaj.codec;

import luaj.LuaRuntimeError;

/** The compiler's constants and checks. */
public class LuaFunctionBase {

	/** Stops with an error when a condition the compiler relies on does not hold. */
	public static void ensure(boolean condition) {
		if (!condition) throw new LuaRuntimeError("compiler assertion failed");
	}
}
