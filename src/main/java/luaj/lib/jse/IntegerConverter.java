/*
 * Converts a Java Number to a Lua integer by taking its int value through FeatureGateL and
 * wrapping it with LuaIntegerFactory.
 */
package luaj.lib.jse;

import android.fix.FeatureGateL;

import luaj.LuaValue;
import luaj.lib.LuaIntegerFactory;

final class IntegerConverter implements ValueConverter {
    public IntegerConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return LuaIntegerFactory.valueOfInt(FeatureGateL.intValue((Number) javaObject));
    }
}
