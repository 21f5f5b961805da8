package android.ext;

/** A setting's value. */
class ScriptHolder {
	/**
	 * Starts at 0 until set.
	 */
	int value;
}
