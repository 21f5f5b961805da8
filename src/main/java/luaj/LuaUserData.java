package luaj;

/** A userdata: a Java object as a Lua value, with an optional metatable. */
public class LuaUserData extends LuaValue {
	protected final Object instance;
	protected LuaValue metatable;

	public LuaUserData(Object instance) {
		this.instance = instance;
	}

	/** The Java object. */
	public Object userdata() {
		return instance;
	}

	@Override
	public int type() {
		return TUSERDATA;
	}

	@Override
	public boolean isuserdata() {
		return true;
	}

	@Override
	public LuaValue getmetatable() {
		return metatable;
	}

	@Override
	public LuaValue setmetatable(LuaValue metatable) {
		this.metatable = metatable;
		return this;
	}

	@Override
	public String tojstring() {
		return "userdata: " + instance;
	}

	@Override
	public boolean raweq(LuaValue v) {
		// Two userdata are equal when they wrap the same Java object.
		return this == v || v instanceof LuaUserData && ((LuaUserData) v).instance == instance;
	}

	@Override
	public int hashCode() {
		// Uses the identity hash of the wrapped object, consistent with raweq.
		return System.identityHashCode(instance);
	}
}
