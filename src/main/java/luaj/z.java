package luaj;

/** Walks a table's entries: a() moves to the next one, c() is its key and d() its value. */
public class z {
	private final LuaTableObj table;
	private LuaValue key = LuaValue.NIL, value = LuaValue.NIL;

	z(LuaTableObj table) {
		this.table = table;
	}

	public boolean a() {
		ap n = table.next(key);
		key = n.c(1);
		value = n.c(2);
		return !key.F();
	}

	public LuaValue c() {
		return key;
	}

	public LuaValue d() {
		return value;
	}
}
