package luaj;

/** A function written in Java. */
public abstract class LuaFunctionBase extends LuaFunction {

	public static LuaNumber of(double d) {
		return valueOf(d);
	}
}
