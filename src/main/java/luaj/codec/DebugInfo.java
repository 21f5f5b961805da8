/*
 * Holds a constant, an integer index and three shorts; value() returns the constant when one is
 * read back, otherwise the index converted through LuaUtil.valueOf. The static readers return null
 * or 0 when their gate check fails.
 */
package luaj.codec;

import android.ext.LuaUtil;
import android.lang.FeatureGateP;

import com.alvatix.coldDew.StringDecoder2;

import luaj.LuaValue;

class DebugInfo {
	LuaValue constant;
	int index;
	short shortA;
	short shortB;
	short shortC;

	public static int indexOf(Object info) {
		return FeatureGateP.check() <= 0 ? ((DebugInfo)info).index : 0;
	}

	public static LuaValue constantOf(Object info) {
		return StringDecoder2.check() < 0 ? ((DebugInfo)info).constant : null;
	}

	public LuaValue value() {
		return constantOf(this) == null ? LuaUtil.valueOf(indexOf(this)) : constantOf(this);
	}

	public void setConstant(LuaValue constant) {
		this.constant = constant;
	}
}
