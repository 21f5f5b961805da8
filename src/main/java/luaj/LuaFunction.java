package luaj;

/** A function: a Lua closure or a function written in Java. */
public abstract class LuaFunction extends CallableValue {

	@Override
	public int type() {
		return TFUNCTION;
	}

	@Override
	public boolean isfunction() {
		return true;
	}

	@Override
	public LuaFunction checkfunction() {
		return this;
	}

	@Override
	public abstract Varargs invoke(Varargs args);
}
