package luaj;

/** A table entry holding any value that is not a number or a boolean. */
final class LuaStringValue extends LuaWrapper {
	private LuaValue v;

	LuaStringValue(LuaValue key, LuaValue v) {
		super(key);
		this.v = v;
	}

	@Override
	public LuaValue getLuaValue() {
		return v;
	}

	@Override
	public LuaNumberValue coerce(LuaValue v) {
		// Numbers and booleans move to an entry of their own kind; anything else is stored in
		// place.
		if (v instanceof LuaBoolean || v instanceof LuaNumber) return entry(value, v);
		this.v = v;
		return this;
	}
}
