package luaj;

/** LuaError: a Lua error raised by the app. */
public class o extends LuaRuntimeError {
	public o(String message) {
		super(message);
	}

	public o(Throwable cause) {
		super(cause);
	}
}
