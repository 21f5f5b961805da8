package android.ext;

import android.os.Handler;
import android.os.HandlerThread;

/** A background thread for the app's tasks. */
class TaskRunner {
	/**
	 * Made on first use; there is one background thread for every task.
	 */
	private static Handler handler;

	/**
	 * Synchronized so that two first callers cannot start two threads.
	 */
	static synchronized Handler getHandler() {
		if (handler == null) {
			HandlerThread thread = new HandlerThread("tasks");
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}

	/**
	 * Tasks run one at a time on that thread, in the order they are posted.
	 */
	static void post(Runnable task) {
		getHandler().post(task);
	}
}
