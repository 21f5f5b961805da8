package android.ext;

import android.util.Log;

/** The app's log. */
class Logger {
	static void log(String message, Throwable e) {
		// Every level logs under the one tag "app"; a null throwable logs just the message.
		Log.i("app", message, e);
	}

	static void error(String message, Throwable e) {
		Log.e("app", message, e);
	}

	static void warning(String message, Throwable e) {
		Log.w("app", message, e);
	}

	static void debug(String message, Throwable e) {
		Log.d("app", message, e);
	}
}
