package luaj.lib.jse;

/** ValueConverter under another name. */
interface ToLuaCoercer extends ValueConverter {
}
