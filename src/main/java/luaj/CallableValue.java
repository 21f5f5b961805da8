package luaj;

/** A value that can be called: every function is one. */
public abstract class CallableValue extends LuaValue {
}
