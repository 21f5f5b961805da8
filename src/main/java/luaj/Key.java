package luaj;

/** A slot holding a live entry. */
interface Key extends Chainable {
	/** The key. */
	LuaValue getValueAt();

	/** The value. */
	LuaValue getLuaValue();

	/** The key and the value. */
	ArgList toArgList();
}
