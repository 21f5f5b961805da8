package android.ext;

/** Text scanning helpers of StringScanner. */
class Parser {
	static final RuntimeException parseError = new IllegalArgumentException("parse error");

	/** The char at idx, or 0 at or past len. */
	static char charAt(String text, int len, int idx) {
		// 0 marks the end, so a scanner needs no separate bounds check.
		return idx < len ? text.charAt(idx) : 0;
	}
}
