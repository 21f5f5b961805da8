package luaj;

/** A value that can be called with one argument. */
public interface LuaCallable {
	LuaValue call(LuaValue arg);
}
