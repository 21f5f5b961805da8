package luaj.codec;

import android.assets.AssetGateA;
import android.codec2.HexStringDecoder;
import android.lang.FeatureGateK;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecoder3;

import luaj.LuaValue;
import luaj.lib.LuaGateC;
import luaj.lib.jse.LuaStrings;
import luaj.lib.jse.LuaTypeHelper;

/**
 * Holds a pc, two line records and a DebugInfo. Each static accessor reads its field only when its
 * gate check passes; otherwise it yields 0 or null.
 */
class DebugState {
	final DebugInfo info = new DebugInfo();
	final LineRecord first = new LineRecord();
	final LineRecord second = new LineRecord();
	int pc;

	public static int lineValue(Object record) {
		return FeatureGateK.check() > 0 ? ((LineRecord)record).value : 0;
	}

	public static LineRecord firstRecord(Object state) {
		return AssetGateA.check() < 0 ? ((DebugState)state).first : null;
	}

	public static LineRecord secondRecord(Object state) {
		return HexStringDecoder.check() >= 0 ? ((DebugState)state).second : null;
	}

	public static int getIndex(Object info) {
		return BooleanCodec.gate() < 0 ? ((DebugInfo)info).index : 0;
	}

	public static DebugInfo infoOf(Object state) {
		return StringDecoder3.check() >= 0 ? ((DebugState)state).info : null;
	}

	public static short getShortB(Object info) {
		return StringDecoder.check() <= 0 ? ((DebugInfo)info).shortB : 0;
	}

	public static short getShortC(Object info) {
		return LuaTypeHelper.check() >= 0 ? ((DebugInfo)info).shortC : 0;
	}

	public static LuaValue getConstant(Object info) {
		return LuaStrings.check() <= 0 ? ((DebugInfo)info).constant : null;
	}

	public static short getShortA(Object info) {
		return LuaGateC.check() <= 0 ? ((DebugInfo)info).shortA : 0;
	}

	public static int getPc(Object state) {
		return StringDecoder.check() <= 0 ? ((DebugState)state).pc : 0;
	}

	/**
	 * Both line values start at -1. Together with pc 5 this is exactly the state isSentinel
	 * recognises.
	 */
	void init(int pc, int index) {
		secondRecord(this).value = -1;
		firstRecord(this).value = -1;
		this.pc = pc;
		infoOf(this).index = index;
	}

	/**
	 * Every field goes through a gated accessor, so a failing gate copies 0 or null instead of the
	 * source's value.
	 */
	public void copyFrom(DebugState s) {
		secondRecord(this).value = lineValue(secondRecord(s));
		pc = getPc(s);
		firstRecord(this).value = lineValue(firstRecord(s));
		infoOf(this).constant = getConstant(infoOf(s));
		infoOf(this).shortA = getShortA(infoOf(s));
		infoOf(this).shortB = getShortB(infoOf(s));
		infoOf(this).shortC = getShortC(infoOf(s));
		infoOf(this).index = getIndex(infoOf(s));
	}

	/**
	 * Compares the two line values only; pc and the DebugInfo fields play no part.
	 */
	boolean hasChanged() {
		return lineValue(firstRecord(this)) != lineValue(secondRecord(this));
	}

	/**
	 * True only for pc 5 with both line values at -1, as left by init(5, ...).
	 */
	boolean isSentinel() {
		return getPc(this) == 5 && lineValue(firstRecord(this)) == -1 && lineValue(secondRecord(this)) == -1;
	}
}
