package luaj;

/**
 * A slot of a table's hash part: an entry, a link holding an entry and the rest of the chain
 * (ValueCursor), or the place of a removed key (WeakValueNode).
 */
interface Chainable {
	/** The hash slot of this slot's key for the mask, or 0 when it holds none. */
	int hashIndex(int mask);

	/** The entry this slot holds, or null. */
	Key getCursor();

	/** The slot holding key, or null. */
	Key find(LuaValue key);

	/** Whether this slot's key equals key. */
	boolean containsValue(LuaValue key);

	/** The rest of the chain. */
	Chainable getNext();

	/** This slot's key as an index of an array of max values, or 0 (or less) when it is none. */
	int arrayIndex(int max);

	/** The chain with the value of target set. */
	Chainable replace(Key target, LuaValue value);

	/** The chain with the entry added. */
	Chainable link(Chainable entry);

	/** The chain with target removed. */
	Chainable unlink(Key target);

	/** This slot's entry in front of rest. */
	Chainable relink(Chainable rest);

	default Chainable chain(Chainable entry) {
		return link(entry);
	}

	default Chainable setAt(Key target, LuaValue value) {
		return replace(target, value);
	}

	default Chainable removeKey(Key target) {
		return unlink(target);
	}
}
