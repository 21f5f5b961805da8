package luaj;

import java.io.InputStream;

/** Compiles Lua source text into a prototype. */
public interface StreamLoader {
	/**
	 * chunkName names the chunk; the stream holds its source text.
	 */
	Prototype loadStream(InputStream stream, String chunkName);
}
