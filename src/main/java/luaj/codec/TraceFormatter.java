package luaj.codec;

/** The parser's pending lists: active locals (depth), pending gotos (lineCount), labels (maxDepth). */
class TraceFormatter {
	int depth;
	int lineCount;
	int maxDepth;
}
