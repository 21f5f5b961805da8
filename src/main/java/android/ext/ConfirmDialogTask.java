package android.ext;

import android.app.AlertDialog;

/** Asks the user whether a script may fetch from the network: OK allows, any other close refuses. */
class ConfirmDialogTask implements Runnable {
	private final HttpFetchFunction function;

	ConfirmDialogTask(HttpFetchFunction function) {
		this.function = function;
	}

	@Override
	public void run() {
		AlertDialog dialog = DialogHelper.newBuilder().setTitle(function.script.name).setMessage(R.string.internet_access)
				.setPositiveButton(R.string.ok, function).setNegativeButton(R.string.cancel, null).create();
		// Dismissal follows OK's click as well, so the function hears every close, OK included.
		dialog.setOnDismissListener(function);
		DialogHelper.show(dialog);
	}
}
