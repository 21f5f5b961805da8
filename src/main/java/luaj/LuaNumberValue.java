package luaj;

/** An entry of a table's hash part: a key and its value. As varargs it is the pair of them. */
abstract class LuaNumberValue extends ArgList implements Key {

	/** Sets the value, returning the entry that holds it, which may be a new one. */
	public abstract LuaNumberValue coerce(LuaValue value);

	@Override
	public LuaValue arg(int i) {
		// Argument 1 is the key, argument 2 the value.
		return i == 1 ? getValueAt() : i == 2 ? getLuaValue() : LuaValue.NIL;
	}

	@Override
	public int narg() {
		return 2;
	}

	@Override
	public ArgList toArgList() {
		return this;
	}

	@Override
	public int hashIndex(int mask) {
		return LuaTableObj.hashSlot(getValueAt(), mask);
	}

	@Override
	public Key getCursor() {
		return this;
	}

	@Override
	public Key find(LuaValue key) {
		return containsValue(key) ? this : null;
	}

	@Override
	public boolean containsValue(LuaValue key) {
		// Keys match by raweq, so integer key 1 finds an entry keyed 1.0.
		return getValueAt().raweq(key);
	}

	@Override
	public Chainable getNext() {
		return null;
	}

	@Override
	public int arrayIndex(int max) {
		LuaValue k = getValueAt();
		if (k instanceof LuaLong) {
			long i = ((LuaLong) k).value;
			// An integer key from 1 to max belongs in the array part; 0 keeps it in the hash part,
			// even for a float key like 2.0.
			if (i >= 1 && i <= max) return (int) i;
		}
		return 0;
	}

	@Override
	public Chainable replace(Key target, LuaValue value) {
		return coerce(value);
	}

	@Override
	public Chainable link(Chainable entry) {
		return new ValueCursor(this, entry);
	}

	@Override
	public Chainable unlink(Key target) {
		// Leaves a WeakValueNode holding only the key.
		return new WeakValueNode(getValueAt(), null);
	}

	@Override
	public Chainable relink(Chainable rest) {
		return rest != null ? new ValueCursor(this, rest) : this;
	}
}
