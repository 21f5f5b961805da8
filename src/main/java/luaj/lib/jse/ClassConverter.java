/*
 * Wraps a Java Class as a LuaClassValue; toLuaValue casts its argument and delegates to
 * toClassValue, which other code can also call directly.
 */
package luaj.lib.jse;

import luaj.LuaValue;
import luaj.StringTables;

final class ClassConverter implements ValueConverter {
    public ClassConverter() {
    }

    /**
     * Returns null instead of a wrapper whenever StringTables.flag() is negative.
     */
    public static LuaClassValue toClassValue(Object javaObject) {
        if (StringTables.flag() >= 0) {
            return LuaClassValue.forClass((Class) javaObject);
        }
        return null;
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return toClassValue((Class) javaObject);
    }
}
