package luaj;

/** A Lua table; every table is made as one. */
public class ___2 extends LuaTableObj {
	public ___2() {
		super(0, 0);
	}

	public ___2(int narray, int nhash) {
		super(narray, nhash);
	}
}
