/*
 * Passes any Java object to a new UserdataValue so Lua holds it as userdata.
 */
package luaj.lib.jse;

import luaj.LuaValue;

final class UserdataConverter implements ValueConverter {
    public UserdataConverter() {
    }

    @Override // luaj.lib.jse.ValueConverter
    public LuaValue toLuaValue(Object javaObject) {
        return new UserdataValue(javaObject);
    }
}
