/*
 * Wraps a Java object for Lua: as JavaUserdata when LuaUtils.isWrapped() holds, otherwise through
 * LuaStreamBridge.wrap and LuaValueFactory.valueOf.
 */
package luaj.lib.jse;

import android.assets.LuaUtils;
import android.ext.LuaStreamBridge;
import android.ext.LuaValueFactory;

import luaj.LuaValue;

final class JavaToLuaCoercer implements ToLuaCoercer {

	public JavaToLuaCoercer() {}

	@Override
	public LuaValue toLuaValue(Object o) {
		if (LuaUtils.isWrapped())
			return new JavaUserdata(o);
		else
			return LuaValueFactory.valueOf(LuaStreamBridge.wrap(o));
	}

}
