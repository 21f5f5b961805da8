package luaj;

/** Varargs under another name: every list of values is one. */
public abstract class ArgList extends LuaEntry {
}
