package android.ext;

/** The app log: Logger under another name. */
class AppLog {
	static void log(String message) {
		Logger.log(message, null);
	}

	static void logThrowable(Throwable e) {
		// The throwable's own text is the message, so a null one logs "null".
		Logger.error(String.valueOf(e), e);
	}

	static void logError(String message, Throwable e) {
		Logger.error(message, e);
	}
}
