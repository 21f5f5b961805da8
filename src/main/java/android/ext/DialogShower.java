package android.ext;

/** Shows a ProgressDialog from the UI thread. */
class DialogShower implements Runnable {
	private final ProgressDialog dialog;

	DialogShower(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
