/*
 * Parses an input stream into a Prototype through a ChunkReader and a FunctionState, and keeps a
 * per-parser table that maps each LuaString to one canonical instance. Most static helpers cast an
 * Object argument and read or call through it only when a gate check passes, returning null or 0
 * otherwise. parse builds the reader and state, reads the chunk, gives the state a new Prototype
 * whose source is the chunk name, attaches the state to the reader, then verifies that the state
 * has no parent and the formatter is absent or fully reset.
 */
package luaj.codec;

import android.assets.LuaInterop;
import android.codec.LuaBridgeHelpers;
import android.codec2.LuaBridgeUtil;
import android.codec2.LuaUtils;
import android.ext.LuaBridge2;
import android.ext.LuaStringBridge;
import android.fix.FeatureGateM;
import android.lang.FeatureGateP;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder3;

import java.io.InputStream;
import java.util.Hashtable;

import luaj.LuaString;
import luaj.Prototype;
import luaj.lib.BufferAppender;
import luaj.lib.LuaLibGateB;

class ChunkParser {
	/**
	 * Each entry uses the same LuaString as key and value; reached through stringTableOf, which
	 * yields null when its gate fails.
	 */
	private Hashtable stringTable = new Hashtable();
	int counter = 0;

	protected ChunkParser() {
	}

	public static FunctionState parentOf(Object state) {
		return LuaBridgeHelpers.check() <= 0 ? ((FunctionState)state).parent : null;
	}

	public static Prototype prototypeOf(Object state) {
		return LuaInterop.check() >= 0 ? ((FunctionState)state).prototype : null;
	}

	/**
	 * Nothing is read when LuaStringTable.enabled() is not positive, yet parse still creates and
	 * returns a new Prototype.
	 */
	public static void readChunk(Object reader, Object parser, int header, Object input, Object name) {
		if (LuaStringTable.enabled() > 0) {
			((ChunkReader)reader).read((ChunkParser)parser, header, (InputStream)input, (LuaString)name);
		}
	}

	public static Hashtable stringTableOf(Object parser) {
		return LuaBridge2.check() <= 0 ? ((ChunkParser)parser).stringTable : null;
	}

	public static TraceFormatter formatterOf(Object reader) {
		return StringDecoder3.check() >= 0 ? ((ChunkReader)reader).formatter : null;
	}

	public static int lineCountOf(Object formatter) {
		return LuaLibGateB.check() >= 0 ? ((TraceFormatter)formatter).lineCount : 0;
	}

	public static int maxDepthOf(Object formatter) {
		return BufferAppender.check() >= 0 ? ((TraceFormatter)formatter).maxDepth : 0;
	}

	public static int depthOf(Object formatter) {
		return BooleanCodec.gate() <= 0 ? ((TraceFormatter)formatter).depth : 0;
	}

	public static LuaString internStr(Object parser, Object value) {
		return FeatureGateP.check() < 0 ? ((ChunkParser)parser).internLuaString((LuaString)value) : null;
	}

	/**
	 * The condition reaches BinaryLoader.ensure only when the LuaBridgeUtil2 gate allows it.
	 */
	public static void verify(boolean condition) {
		if (LuaBridgeUtil.verifyCheck() <= 0) {
			BinaryLoader.ensure(condition);
		}
	}

	public LuaString intern(String value) {
		return internStr(this, LuaStringBridge.toLuaString(value));
	}

	public LuaString intern(LuaString value) {
		return internStr(this, value);
	}

	Prototype parse(InputStream is, String chunkName) {
		ChunkReader reader = new ChunkReader(this, is);
		FunctionState state = new FunctionState();
		reader.funcState = state;
		int header = LuaStringTable.flagsFor(is);
		LuaString name = FeatureGateM.toChunkName(chunkName);
		readChunk(reader, this, header, is, name);
		// The prototype is assigned after readChunk returns, so anything readChunk stored in
		// state.prototype is replaced here.
		state.prototype = new Prototype();
		prototypeOf(state).source = FeatureGateM.toChunkName(chunkName);
		FeatureGateM.attach(reader, state);
		verify(parentOf(state) == null);
		// Example: a formatter with depth 0, lineCount 0 and maxDepth 0 passes; one with depth 1
		// fails the condition.
		verify(formatterOf(reader) == null || depthOf(formatterOf(reader)) == 0 && lineCountOf(formatterOf(reader)) == 0 && maxDepthOf(formatterOf(reader)) == 0);
		return prototypeOf(state);
	}

	public String normalize(String value) {
		return value;
	}

	/**
	 * When the lookup finds nothing, the value is stored as its own key and returned, so later
	 * lookups for that key return this first instance.
	 */
	public LuaString internLuaString(LuaString value) {
		LuaString canonical = (LuaString)FeatureGateU.get(stringTableOf(this), value);
		if (canonical == null) {
			LuaUtils.put(stringTableOf(this), value, value);
			canonical = value;
		}
		return canonical;
	}
}
