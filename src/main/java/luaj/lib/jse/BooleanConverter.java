/*
 * Converts a Java Boolean into a Lua boolean, taking the true value from LuaBooleanValues and the
 * false value from FeatureGateU; a non-Boolean argument raises ClassCastException.
 */
package luaj.lib.jse;

import android.fix.FeatureGateK;

import com.alvatix.coldDew.FeatureGateU;

import luaj.LuaValue;
import luaj.lib.LuaBooleanValues;

final class BooleanConverter implements ValueConverter {
    public BooleanConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return FeatureGateK.booleanValue((Boolean) javaObject) ? LuaBooleanValues.trueValue() : FeatureGateU.falseValue();
    }
}
