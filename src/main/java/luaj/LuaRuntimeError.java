package luaj;

/**
 * A Lua error. Its value is what pcall returns: the message, or the value given to error(). A
 * message gets the position of the Lua code that raised it once, when it passes a Lua function.
 */
public class LuaRuntimeError extends RuntimeException {
	public String message;
	/** The value given to error() when it is not a string, else null. */
	public LuaValue value;
	/** Set once the message carries its position, or must not get one. */
	public boolean located;

	public LuaRuntimeError(String message) {
		super(message);
		this.message = message;
	}

	public LuaRuntimeError(String message, Throwable cause) {
		super(message, cause);
		this.message = message;
	}

	public LuaRuntimeError(Throwable cause) {
		super(cause);
		// The cause's toString: its class name and message.
		this.message = String.valueOf(cause);
	}

	public LuaRuntimeError(LuaValue value) {
		super(value.tojstring());
		this.value = value;
		this.message = value.tojstring();
		// An error() value gets no position.
		this.located = true;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/** The error value as a script sees it. */
	public LuaValue getValue() {
		// The error() value first, then the message as a string, nil without either.
		return value != null ? value : message == null ? LuaValue.NIL : LuaValue.valueOf(message);
	}
}
