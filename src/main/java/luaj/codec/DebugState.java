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
 * Holds an expression kind, two jump lists and a DebugInfo. Each static accessor reads its field only when its
 * gate check passes; otherwise it yields 0 or null.
 */
class DebugState {
	final DebugInfo info = new DebugInfo();
	final LineRecord trueList = new LineRecord();
	final LineRecord falseList = new LineRecord();
	int kind;

	public static int headOf(Object record) {
		return FeatureGateK.check() > 0 ? ((LineRecord)record).value : 0;
	}

	public static LineRecord trueListOf(Object state) {
		return AssetGateA.check() < 0 ? ((DebugState)state).trueList : null;
	}

	public static LineRecord falseListOf(Object state) {
		return HexStringDecoder.check() >= 0 ? ((DebugState)state).falseList : null;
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

	public static int getKind(Object state) {
		return StringDecoder.check() <= 0 ? ((DebugState)state).kind : 0;
	}

	/**
	 * Both jump lists start empty (NO_JUMP). Together with kind VKNUM this is exactly the state
	 * isNumeral recognises.
	 */
	void init(int kind, int index) {
		falseListOf(this).value = LuaFunctionBase.NO_JUMP;
		trueListOf(this).value = LuaFunctionBase.NO_JUMP;
		this.kind = kind;
		infoOf(this).index = index;
	}

	/**
	 * Every field goes through a gated accessor, so a failing gate copies 0 or null instead of the
	 * source's value.
	 */
	public void copyFrom(DebugState s) {
		falseListOf(this).value = headOf(falseListOf(s));
		kind = getKind(s);
		trueListOf(this).value = headOf(trueListOf(s));
		infoOf(this).constant = getConstant(infoOf(s));
		infoOf(this).shortA = getShortA(infoOf(s));
		infoOf(this).shortB = getShortB(infoOf(s));
		infoOf(this).shortC = getShortC(infoOf(s));
		infoOf(this).index = getIndex(infoOf(s));
	}

	/**
	 * Compares the two jump lists only; kind and the DebugInfo fields play no part.
	 */
	boolean hasJumps() {
		return headOf(trueListOf(this)) != headOf(falseListOf(this));
	}

	/**
	 * True only for kind VKNUM with both jump lists empty, as left by init(VKNUM, ...).
	 */
	boolean isNumeral() {
		return getKind(this) == LuaFunctionBase.VKNUM && headOf(trueListOf(this)) == LuaFunctionBase.NO_JUMP && headOf(falseListOf(this)) == LuaFunctionBase.NO_JUMP;
	}
}
