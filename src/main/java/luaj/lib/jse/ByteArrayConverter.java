/*
 * Turns a Java byte array into a Lua string value through LuaStrings.bytesValue.
 */
package luaj.lib.jse;

import luaj.LuaValue;

final class ByteArrayConverter implements ValueConverter {
    public ByteArrayConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object arg) {
        return LuaStrings.bytesValue((byte[]) arg);
    }
}
