package luaj.codec;

import luaj.LuaString;
import luaj.LuaValue;

/** The semantic value of a token: a number, or the text of a name or string. */
class SlotValue {
	LuaValue luaValue;
	LuaString text;
}
