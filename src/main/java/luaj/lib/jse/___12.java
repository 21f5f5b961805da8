package luaj.lib.jse;

import luaj.LuaValue;

/** LuaCoercer under other names: _̎ scores a value, _̍ converts it. */
interface ___12 extends LuaCoercer {
	Object _̍(LuaValue value);

	int _̎(LuaValue value);

	@Override
	default int score(LuaValue value) {
		return _̎(value);
	}

	@Override
	default Object toJava(LuaValue value) {
		return _̍(value);
	}
}
