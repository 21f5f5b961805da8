/*
 * Runnable that ShowToast posts to the UI thread. When run, it resolves the message through
 * ResourceStrings and shows a toast, long unless shortDuration is set.
 */
package android.ext;

import android.widget.Toast;

class ToastTask implements Runnable {
	final ShowToast showToast;
	private final String message;
	private final boolean shortDuration;
	
	ToastTask(ShowToast showToast, String message, boolean shortDuration) {
		this.showToast = showToast;
		this.message = message;
		this.shortDuration = shortDuration;
	}
	
	@Override public void run() {
		Tools.toast(ResourceStrings.resolve(message), shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
	}
}
