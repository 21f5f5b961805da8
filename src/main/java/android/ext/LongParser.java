package android.ext;

/** Parses numbers as the app writes them. */
class LongParser {
	static long parse(String text) {
		throw new UnsupportedOperationException("app core issue");
	}
}
