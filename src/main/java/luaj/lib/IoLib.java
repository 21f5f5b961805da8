package luaj.lib;

import luaj.LuaEntry;
import luaj.LuaUserData;

/** The io library; every file is opened through a(path, access). */
public class IoLib {

	/** Opens the file at path for access 'r', 'w', 'a' and the like. */
	protected File a(String path, char access) {
		throw new UnsupportedOperationException("io/os issue");
	}

	/** io.flush() */
	public LuaEntry T() {
		throw new UnsupportedOperationException("io/os issue");
	}

	/** An open file. */
	public abstract static class File extends LuaUserData {
		protected File() {
			super(null);
		}

		/** Seeks: to offset from the start (mode 0), the current position (1) or the end (2). */
		public abstract void d(String whence, int offset);

		/** Closes the file; 0 on success. */
		public abstract int X();

		/** The current position. */
		public abstract int af();
	}
}
