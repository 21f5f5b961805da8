package android.ext;

/** A named value found by EntryLookup. */
class LookupEntry {
	/**
	 * The first entry EntryLookup makes gets 1, so 0 never names an entry.
	 */
	int value;
}
