package luaj;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** The global table of a Lua state, with the compiler that loads chunks into it. */
public class Globals extends LuaTable {
	/** Makes functions of compiled prototypes. */
	public FunctionFactory binaryLoader;
	/** Compiles source text. */
	public StreamLoader chunkCompiler;
	/** Where print and io.write write. */
	public PrintStream STDOUT = System.out;
	public InputStream STDIN = System.in;

	/** Compiles a chunk of text into a function whose globals are these. */
	public LuaValue load(String script, String chunkName) {
		return load(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)), chunkName, "t", this);
	}

	/**
	 * Compiles a chunk read from the stream into a function with env as its globals. Only text
	 * chunks are read: mode must allow "t".
	 */
	public LuaFunction load(InputStream stream, String chunkName, String mode, LuaValue env) {
		if (mode.indexOf('t') < 0) throw new LuaRuntimeError("attempt to load a text chunk (mode is '" + mode + "')");
		Prototype p = chunkCompiler.loadStream(stream, chunkName);
		return binaryLoader.newFunction(p, chunkName, env);
	}

	/** Compiles the file; the chunk is named by its path. */
	public LuaFunction loadfile(String filename, String mode, LuaValue env) {
		try (InputStream in = new FileInputStream(filename)) {
			return load(in, filename, mode, env);
		} catch (IOException e) {
			throw new LuaRuntimeError("cannot open " + filename);
		}
	}
}
