package luaj;

/** A Lua table; every table is made as one. */
public class LuaTable extends LuaTableObj {
	public LuaTable() {
		super(0, 0);
	}

	/**
	 * narray slots hold keys 1 to narray; nhash is rounded up to a power of two.
	 */
	public LuaTable(int narray, int nhash) {
		super(narray, nhash);
	}
}
