package android.ext;

/** The error log: Logger under another name. */
class ErrorLog {
	static void log(String message, Throwable e) {
		// log writes at info level; error writes at error level.
		Logger.log(message, e);
	}

	static void error(String message, Throwable e) {
		Logger.error(message, e);
	}
}
