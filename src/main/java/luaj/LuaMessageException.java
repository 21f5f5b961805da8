/*
 * Lua runtime error that carries both a message and the throwable that caused it.
 */
package luaj;

public class LuaMessageException extends LuaRuntimeError {
	public LuaMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
