package luaj.lib;

import java.io.IOException;

/** The os library. */
public class OsLib {

	protected void remove(String filename) throws IOException {
		throw new UnsupportedOperationException("io/os issue");
	}

	protected void rename(String oldname, String newname) throws IOException {
		throw new UnsupportedOperationException("io/os issue");
	}
}
