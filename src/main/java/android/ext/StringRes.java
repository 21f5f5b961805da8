package android.ext;

/** Strings of the app's resources. */
class StringRes {
	/**
	 * Resolves the id through the app's context, so it needs the service running.
	 */
	static String getString(int id) {
		return Tools.getString(id);
	}

	/** The text itself. */
	static String getString(String text) {
		// Gives the text back as is, so both overloads can be called alike.
		return text;
	}
}
