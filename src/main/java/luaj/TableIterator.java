package luaj;

/** Walks a table's entries: next() moves to the next one, key() is its key and value() its value. */
public class TableIterator {
	private final LuaTableObj table;
	private LuaValue key = LuaValue.NIL, value = LuaValue.NIL;

	TableIterator(LuaTableObj table) {
		this.table = table;
	}

	/**
	 * Starts from nil and follows table.next; returns false after the last entry, with key then
	 * nil.
	 */
	public boolean next() {
		Varargs n = table.next(key);
		key = n.arg(1);
		value = n.arg(2);
		return !key.isnil();
	}

	public LuaValue key() {
		return key;
	}

	public LuaValue value() {
		return value;
	}
}
