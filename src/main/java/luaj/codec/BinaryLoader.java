/*
 * Registers a shared FeatureGateF instance as a Globals' binary loader and chunk compiler, wraps
 * prototypes in closures, and loads a stream by handing it to a fresh ChunkParser; parseChunk
 * returns null instead of parsing when FeatureGateF.check() is not positive.
 */
package luaj.codec;

import android.assets.FeatureGateF;

import java.io.InputStream;

import luaj.FunctionFactory;
import luaj.Globals;
import luaj.LuaClosure;
import luaj.LuaFunction;
import luaj.LuaValue;
import luaj.Prototype;
import luaj.StreamLoader;

public class BinaryLoader extends LuaFunctionBase implements FunctionFactory, StreamLoader {
	public static final BinaryLoader INSTANCE = new BinaryLoader();

	protected BinaryLoader() {
	}

	public static void initDefaults(Globals g) {
		g.binaryLoader = FeatureGateF.instance();
		g.chunkCompiler = FeatureGateF.instance();
	}

	@Override
	public LuaFunction newFunction(Prototype p, String name, LuaValue env) {
		// The third constructor argument is always true here, and the name argument is not used.
		return new LuaClosure(p, env, true);
	}

	public static Prototype parseChunk(Object parser, Object input, Object name) {
		return FeatureGateF.check() > 0 ? ((ChunkParser)parser).parse((InputStream)input, (String)name) : null;
	}

	@Override
	public Prototype loadStream(InputStream stream, String sourceName) {
		return parseChunk(new ChunkParser(), stream, sourceName);
	}
}
