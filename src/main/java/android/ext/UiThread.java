package android.ext;

import android.os.Handler;
import android.os.Looper;

/** The UI thread. */
class UiThread {
	private static Handler handler;

	/**
	 * Made once on first use and bound to the main looper.
	 */
	static synchronized Handler getHandler() {
		if (handler == null) handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/**
	 * True only on the thread that runs the main looper.
	 */
	static boolean isUiThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	static void post(Runnable task) {
		getHandler().post(task);
	}
}
