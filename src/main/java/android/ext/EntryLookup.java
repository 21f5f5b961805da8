package android.ext;

/** Finds entries by name. */
class EntryLookup {
	static LookupEntry find(String name, boolean create) {
		throw new UnsupportedOperationException("app core issue");
	}
}
