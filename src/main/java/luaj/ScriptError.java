package luaj;

/** A Lua error raised by the script utilities. */
public class ScriptError extends LuaRuntimeError {
	public ScriptError(String message) {
		// The message is passed to LuaRuntimeError unchanged.
		super(message);
	}
}
