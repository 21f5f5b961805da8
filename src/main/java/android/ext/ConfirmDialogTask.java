package android.ext;

/** Asks the user whether a script may fetch from the network. */
class ConfirmDialogTask implements Runnable {
	private final HttpFetchFunction function;

	ConfirmDialogTask(HttpFetchFunction function) {
		this.function = function;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
