package luaj;

/** A function: a Lua closure or a function written in Java. */
public abstract class LuaFunction extends ___6 {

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
	public abstract ap a_(ap args);
}
