package luaj;

/** true or false; LuaValue.TRUE and LuaValue.FALSE are the only instances. */
public final class LuaBoolean extends LuaValue {
	final boolean value;

	LuaBoolean(boolean value) {
		this.value = value;
	}

	@Override
	public int type() {
		return TBOOLEAN;
	}

	@Override
	public boolean toboolean() {
		return value;
	}

	@Override
	public String tojstring() {
		return value ? "true" : "false";
	}
}
