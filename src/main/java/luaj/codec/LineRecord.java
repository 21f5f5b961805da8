package luaj.codec;

/** A jump list of an expression: the pc of its first jump, or -1 when empty. */
class LineRecord {
	/**
	 * FunctionState reads and replaces value in place when lists are joined or patched.
	 */
	int value;
}
