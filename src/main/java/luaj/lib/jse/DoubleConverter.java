/*
 * Converts a Java Number to a Lua double by taking its double value through ReflectionBridge and
 * wrapping it with LuaDoubleFactory.
 */
package luaj.lib.jse;

import android.codec.ReflectionBridge;

import luaj.LuaDoubleFactory;
import luaj.LuaValue;

final class DoubleConverter implements ValueConverter {
    public DoubleConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return LuaDoubleFactory.valueOfDouble(ReflectionBridge.doubleValue((Number) javaObject));
    }
}
