package android.ext;

/** Strings of the app's resources. */
class ResourceStrings {
	static String get(int id) {
		return Tools.getString(id);
	}

	static String getString(int id) {
		// getString and get are the same lookup.
		return get(id);
	}

	/** The text itself. */
	static String resolve(String text) {
		return text;
	}
}
