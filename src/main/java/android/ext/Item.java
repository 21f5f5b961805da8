package android.ext;

/** An item that a script hands to the service. */
class Item {
	long address;
	int flags;
	/**
	 * Set by ItemList.add; parseItem leaves it 0.
	 */
	int value;
}
