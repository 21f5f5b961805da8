package luaj;

/** A table entry with its key; subclasses hold the value, each in the narrowest form. */
abstract class LuaWrapper extends ValueHolder {
	/** The key. */
	final LuaValue value;

	LuaWrapper(LuaValue key) {
		this.value = key;
	}

	@Override
	public LuaValue getValueAt() {
		return value;
	}

	/** A new entry for key and v, holding v in the narrowest form. */
	static LuaNumberValue entry(LuaValue key, LuaValue v) {
		// Booleans, integers that fit an int and floats exact as float get smaller entries; e.g. 3
		// is held as an int and 0.1 as a double.
		if (v instanceof LuaBoolean) return new ValueUpgrader(key, v.toboolean());
		if (v instanceof LuaLong) {
			long l = ((LuaLong) v).value;
			int i = (int) l;
			return i == l ? new LuaIntValue(key, i) : new LongNumber(key, l);
		}
		if (v instanceof LuaDouble) {
			double d = v.todouble();
			float f = (float) d;
			return f == d ? new FloatValue(key, f) : new DoubleNode(key, d);
		}
		return new LuaStringValue(key, v);
	}
}
