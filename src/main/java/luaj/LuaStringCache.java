/*
 * Holds a package-wide LuaString array of 128 slots, whose entries start null.
 */
package luaj;

final class LuaStringCache {

	static final LuaString[] cache = new LuaString[128];
}
