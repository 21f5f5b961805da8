/*
 * A one-argument Lua function that casts its argument to LuaUserData, unwraps the object it holds,
 * converts that with BooleanCodec and returns the result wrapped as a Lua value; an argument of
 * any other type throws ClassCastException.
 */
package luaj.lib.jse;

import luaj.LuaUserData;
import luaj.LuaValue;
import luaj.codec.BooleanCodec;
import luaj.codec.ValueCodec;
import luaj.lib.LuaValueWrapper;
import luaj.lib.OneArgFunction;

final class JavaObjectFunction extends OneArgFunction {

	public JavaObjectFunction() {
	}
	
	@Override
	public LuaValue call(LuaValue arg) {
		return LuaValueWrapper.wrap(BooleanCodec.convert(ValueCodec.unwrap((LuaUserData) (arg))));
	}
	
}
