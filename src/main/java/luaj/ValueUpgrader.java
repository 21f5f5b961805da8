/*
 * Wraps a LuaValue together with a boolean. On coerce it returns a wrapper typed to the new value,
 * or keeps itself for booleans.
 */
package luaj;

import android.ext.LuaDoubleHelper;
import android.lang.FeatureGateQ;

import luaj.codec.SafeGuard;
import luaj.lib.LuaBooleanValues;
import luaj.lib.LongReader;

class ValueUpgrader extends LuaWrapper {
	
	private boolean flag;

	ValueUpgrader(LuaValue value, boolean b) {
		super(value);
		flag = b;
	}

	@Override
	public LuaNumberValue coerce(LuaValue value) {
		LuaWrapper resultValue =  this;
		if ( value instanceof LuaBoolean ) {
			// A boolean stays in this wrapper; only the flag changes, and it is set by identity
			// with the shared true value.
			flag = value == LuaBooleanValues.trueValue();
		} else if ( value instanceof LuaLong ) {
			long l = LongReader.toLong(value);
			int i = (int) l;
			// Narrows only if the int cast keeps the value: 5 fits, but 3000000000 casts to
			// -1294967296, so it gets a LongNumber.
			resultValue = i == l? new LuaIntValue(wrappedValue(this), i):
			                  new LongNumber(wrappedValue(this), l);
		} else if ( value instanceof LuaDouble ) {
			double d = LuaDoubleHelper.toDouble(value);
			float f = (float) d;
			// 0.5 is exact as a float and gets a FloatValue; 0.1 loses precision and gets a
			// DoubleNode.
			resultValue = f == d ? new FloatValue(wrappedValue(this), f) :
			                  new DoubleNode(wrappedValue(this), d);
		} else {
			// Any other type becomes a string-kind wrapper around the same base value.
			resultValue = new LuaStringValue(wrappedValue(this), value);
		}

		return resultValue;
	}

	@Override
	public LuaValue getLuaValue() {
		return boolValue(flagOf(this));
	}

	public static LuaBoolean boolValue(boolean b) {
		return SafeGuard.count() > 0 ? LuaTableObj.valueOf(b) : null;
	}

	public static boolean flagOf(Object upgrader) {
		return FeatureGateQ.limit() > 0 ? ((ValueUpgrader) upgrader).flag : false;
	}

	public static LuaValue wrappedValue(Object upgrader) {
		return SafeGuard.count() >= 0 ? ((ValueUpgrader) upgrader).value : null;
	}
}
