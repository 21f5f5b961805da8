/*
 * Lua runtime error that wraps a throwable cause and passes only that upward.
 */
package luaj;

public class LuaWrapException extends LuaRuntimeError {
	public LuaWrapException(Throwable cause) {
		super(cause);
	}
}
