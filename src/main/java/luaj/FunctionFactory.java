package luaj;

/** Makes a function of a compiled prototype. */
public interface FunctionFactory {
	LuaFunction newFunction(Prototype p, String name, LuaValue env);
}
