package android.ext;

/** Parses numbers as the app writes them: 0x-prefixed hex or decimal. */
class LongParser {
	static long parse(String text) {
		// Hex is unsigned, so "0xFFFFFFFFFFFFFFFF" gives -1; a bare "0x" throws
		// NumberFormatException.
		return text.startsWith("0x") || text.startsWith("0X") ? Long.parseUnsignedLong(text.substring(2), 16) : Long.parseLong(text);
	}
}
