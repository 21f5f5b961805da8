package luaj.lib;

import luaj.LuaValue;
import luaj.Varargs;

/** A function of a library: the library's call with this function's index. */
public final class LibFunction extends VarArgFunction {
	/** A library dispatching its functions by index. */
	public interface Library {
		Varargs call(int index, Varargs args);
	}

	private final Library library;
	private final int index;

	LibFunction(Library library, int index) {
		this.library = library;
		this.index = index;
	}

	@Override
	public Varargs invoke(Varargs args) {
		// Every call goes to the shared library, told apart by index.
		return library.call(index, args);
	}

	/** Puts the functions named into table, the i-th calling library with index i; returns table. */
	public static LuaValue bind(Library library, LuaValue table, String... names) {
		// The index is the name's position, so a library's cases must follow this order.
		for (int i = 0; i < names.length; i++) table.put(LuaValue.valueOf(names[i]), new LibFunction(library, i));
		return table;
	}
}
