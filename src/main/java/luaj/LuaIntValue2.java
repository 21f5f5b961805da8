package luaj;

/** A table entry under another name. */
abstract class LuaIntValue2 extends ValueHolder {

	public LuaValue toLuaValue() {
		return getLuaValue();
	}
}
