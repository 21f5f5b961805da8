package android.ext;

/** Refreshes a ProgressDialog's estimate. */
class ProgressUpdater implements Runnable {
	private final ProgressDialog dialog;

	ProgressUpdater(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
