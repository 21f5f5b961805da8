/*
 * Keeps a float next to a LuaValue held by the LuaWrapper base and decides, on each coerce call,
 * which holder should carry the incoming value. Booleans go to a ValueUpgrader, values passing
 * LuaGateC.check go to a LuaStringValue, LuaLong values go to an int or long holder, and any other
 * number is tested for exact float round-trip. getLuaValue turns the stored float back into a
 * LuaNumber through the static helpers.
 */
package luaj;

import android.app.AppBridge;
import android.codec2.LuaUtils;
import android.ext.LuaValueBridge;
import android.ext.ExtGate;

import com.alvatix.coldDew.StringDecryptor3;

import luaj.codec.BooleanCodec;
import luaj.lib.LuaGateC;
import luaj.lib.LongGate;

/**
 * Holds a float for a wrapped LuaValue; coerce() keeps this holder while the new
 * number still fits a float and otherwise switches to a fitting holder.
 */
class FloatValue extends LuaWrapper {

	private float value;

	FloatValue (LuaValue value, float v) {
		super(value);
		this.value = v;
	}

	public static LuaNumber numberOf(double d) { return (StringDecryptor3.level() <= 0 ? LuaFunctionBase.of(d) : null); }
	/**
	 * floatOf reads the field only when LuaUtils.level() is negative and otherwise yields 0.0F.
	 */
	public static float floatOf(Object b) { return (LuaUtils.level() < 0 ? ((FloatValue)b).value : 0.0F); }
	public static LuaValue wrappedOf(Object a) {
		return (AppBridge.level() > 0 ? ((LuaWrapper)a).value : null);
	}



	@Override
	public ValueHolder coerce(LuaValue val) {
		// A LuaBoolean is handled before unwrapping, so it never reaches LuaValueBridge.unwrap or
		// the gate check below.
		if ( val instanceof LuaBoolean ) {
			return new ValueUpgrader(wrappedOf(this),
					BooleanCodec.read(val));
		}
		LuaValue value = LuaValueBridge.unwrap(val);
		LuaWrapper result = this;
		if (LuaGateC.check(value)) {
			return new LuaStringValue(wrappedOf(this), val);
		} else if (value instanceof LuaLong ) {
			long l = LongGate.longOf(value);
			// Casting to int keeps only the low 32 bits, so equality holds only when l fits an
			// int: 5 stays 5 and goes to LuaIntValue, while 1L << 32 casts to 0 and goes to
			// LongNumber.
			int i = (int)l;
			if (i == l) {
				result = new LuaIntValue(wrappedOf(this), i);
			} else {
				result = new LongNumber(wrappedOf(this), l);
			}
		} else {
			double d = ExtGate.doubleOf(value);
			float f = (float)d;
			// Exact round-trip test: 0.5 is exact as a float and is stored here, while 0.1 becomes
			// about 0.10000000149 as a float, differs from d, and moves to a DoubleNode.
			boolean same = (d == (double) f);
			if (same)
				this.value = f;
			else
				result = new DoubleNode(wrappedOf(this), d);
		}
		return result;
	}

	/**
	 * The result is null when numberOf's check fails, and a number built from 0.0 when floatOf's
	 * check fails.
	 */
	@Override
	public LuaValue getLuaValue() { return numberOf(floatOf(this)); }

}
