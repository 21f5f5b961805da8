package luaj;

/** A Lua error raised by the app. */
public class LuaError extends LuaRuntimeError {
	public LuaError(String message) {
		super(message);
	}

	public LuaError(Throwable cause) {
		super(cause);
	}
}
