package luaj;

/** A table entry under another name. */
abstract class ValueHolder extends LuaNumberValue {
	/**
	 * Returns the entry's value, as getLuaValue does.
	 */
	public LuaValue toLuaValue() {
		return getLuaValue();
	}
}
