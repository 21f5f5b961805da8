/*
 * Pairs a Lua value with a long number and, in coerce, chooses the entry class that fits a new
 * number for the same value. Booleans, values that LuaGateC.isNumeric accepts, longs and all other
 * numbers each go to a different class. Only a long outside int range keeps this object, by
 * overwriting its number in place.
 */
package luaj;

import android.codec.LuaBridgeHelpers;
import android.ext.ExtBridge;
import android.ext.LuaValueBridge;
import android.ext.LuaNumberBridge;

import luaj.codec.BooleanCodec;
import luaj.lib.LuaGateC;
import luaj.lib.LuaIoLibWrapper;
import luaj.lib.LuaLibCodec;

/**
 * Subclass of {@link LuaWrapper} holding a value and a long number.
 * 
 */
class LongNumber extends LuaWrapper {

	private long number;

	LongNumber(LuaValue value, long number) {
		super(value);
		this.number = number;
	}

    // Static accessors, each guarded by a runtime check.

    public static long numberOf(Object target) {
        return ExtBridge.state() <= 0 ? ((LongNumber) target).number : 0L;
    }

    public static LuaLong toLuaLong(long number) {
        return LuaIoLibWrapper.state() > 0 ? LuaTableObj.fromLong(number) : null;
    }

    public static LuaValue getValue(Object target) {
        return LuaBridgeHelpers.state() < 0 ? ((LongNumber) target).value : null;
    }
		
	@Override
    public LuaNumberValue coerce(LuaValue other) {
        if (other instanceof LuaBoolean) {
            return new ValueUpgrader(getValue(this), BooleanCodec.encode(other));
        } else {
            LuaValue n = LuaValueBridge.toNumberValue(other);
            if (LuaGateC.isNumeric(n)) {
                return new LuaStringValue(getValue(this), other);
            } else if (n instanceof LuaLong) {
                long d = LuaLibCodec.toLong(n);
                int id = (int) d;
                // The int cast round-trips only for values in int range: d = 5 gives id 5 and a
                // LuaIntValue, while d = 2147483648 casts to -2147483648, fails the test and is
                // stored here.
                if (id == d) {
                    return new LuaIntValue(getValue(this), id);
                }
                // keeps this entry and stores the new number in place
                number = d;
                return this;
            } else {
                double d = LuaNumberBridge.toDouble(n);
                float fd = (float) d;
                // A double that survives a float round-trip is stored as FloatValue: 0.5 does, 0.1
                // does not and becomes a DoubleNode.
                return fd == d? (LuaNumberValue)new FloatValue(getValue(this), fd):
                    new DoubleNode(getValue(this), d);
            }
        }
    }

	long longValue() {
		return numberOf(this);
	}

	@Override
	public LuaValue getLuaValue() {
		// Builds a new LuaLong from the stored number on each call; toLuaLong yields null when its
		// gate check fails.
		return toLuaLong(numberOf(this));
	}
}
