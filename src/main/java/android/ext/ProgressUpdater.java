package android.ext;

/**
 * Shows a ProgressDialog's dialog again if it was made. Nothing posts it yet; ProgressDialog.dismiss
 * removes its pending runs so that a dismissed dialog does not come back.
 */
class ProgressUpdater implements Runnable {
	private final ProgressDialog dialog;

	ProgressUpdater(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Shows a dialog, so it has to run on the UI thread.
		dialog.showDialog(false);
	}
}
