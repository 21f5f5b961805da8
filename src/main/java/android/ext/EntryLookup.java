package android.ext;

import java.util.HashMap;

/** Finds entries by name. */
class EntryLookup {
	private static final HashMap<String, LookupEntry> entries = new HashMap<>();

	/** The entry named, made with the next value when create is set; else null if there is none. */
	static synchronized LookupEntry find(String name, boolean create) {
		LookupEntry entry = entries.get(name);
		if (entry == null && create) {
			entry = new LookupEntry();
			// Values count from 1 in order of creation, e.g. the third new name gets 3.
			entry.value = entries.size() + 1;
			entries.put(name, entry);
		}
		return entry;
	}
}
