package luaj.codec;

import java.io.InputStream;

import luaj.LuaString;

/** The lexer and parser of one chunk. */
public class ChunkReader {
	FunctionState funcState;
	TraceFormatter formatter;

	ChunkReader(ChunkParser parser, InputStream input) {
	}

	/** Sets the input: the first character, the stream and the chunk name. */
	void read(ChunkParser parser, int firstChar, InputStream input, LuaString source) {
		throw new UnsupportedOperationException("compiler issue");
	}

	/** Parses the main function of the chunk into fs. */
	public void mainFunction(FunctionState fs) {
		throw new UnsupportedOperationException("compiler issue");
	}
}
