/*
 * Converts a Java Character to a Lua integer: FeatureGateM.charToInt yields the int that
 * LuaIntegerFactory.valueOfInt wraps.
 */
package luaj.lib.jse;

import android.fix.FeatureGateM;

import luaj.LuaValue;
import luaj.lib.LuaIntegerFactory;

final class CharacterConverter implements ValueConverter {
    public CharacterConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return LuaIntegerFactory.valueOfInt(FeatureGateM.charToInt((Character) javaObject));
    }
}
