package luaj;

/** A table entry holding an integer that fits an int. */
final class LuaIntValue extends LuaWrapper {
	private int v;

	LuaIntValue(LuaValue key, int v) {
		super(key);
		this.v = v;
	}

	@Override
	public LuaValue getLuaValue() {
		return LuaLong.valueOf(v);
	}

	@Override
	public LuaNumberValue coerce(LuaValue v) {
		// The entry is kept while the new value still fits an int; 2^31 or a float moves to the
		// entry that entry gives.
		if (v instanceof LuaLong && (int) ((LuaLong) v).value == ((LuaLong) v).value) {
			this.v = (int) ((LuaLong) v).value;
			return this;
		}
		return entry(value, v);
	}
}
